package com.tuya.smart.bluemesh.view;

import android.content.Intent;

import com.syteno.stencil.base.fragment.BaseFragment;
import com.syteno.stencil.event.type.MessageTipRequestEventModel;
import com.tuya.smart.android.mvp.view.IView;
import com.tuya.smart.bluemesh.bean.MeshUiBean;
import com.tuya.smart.sdk.bean.DeviceBean;

import java.util.ArrayList;

/** The page that adds found mesh devices to the home's mesh (MeshViewPresenter). */
public interface IAddMeshDeviceView extends IView {
    /** The home's mesh was made (or not), so that devices can join it. */
    void createMeshResult(boolean success);

    /** Whether a tap on an added device renames it. */
    void setRename(boolean rename);

    /** Shows the added devices (null: the same ones again) and the title (empty: the same one). */
    void updateView(ArrayList<MeshUiBean> devices, String title);

    /** The devices added to the mesh over Bluetooth, at the end of the run. */
    void localConfigFinish(ArrayList<DeviceBean> devices);

    /** The devices added through the Wi-Fi gateway. */
    void showSuccess(ArrayList<MeshUiBean> devices);

    void finishActivity(Intent data, boolean success);

    void addFragmentWithDefaultAnimation(BaseFragment fragment);

    void showBgViewWithoutAnimation();

    void showMessageTip(MessageTipRequestEventModel model);

    void hideMessageTip();

    /** Back from a step of the flow: 1 to try again, else to leave. */
    void cancelConfigFlow(int actionType);
}
