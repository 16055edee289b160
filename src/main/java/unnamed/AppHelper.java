/*
 * Static helpers for panel screens: they map error codes to localized text, name the network type,
 * open the feedback page through UrlRouter, show a one-button confirmation dialog and turn a
 * device group into a DeviceBean. Text lookups go through AppContext.getContext(), so that context
 * must be ready before they run.
 */
package unnamed;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.os.Bundle;

import com.tuya.smart.android.common.utils.NetworkUtil;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.tuya.smart.sdk.bean.ProductBean;
import com.syteno.stencil.R;
import com.syteno.stencil.app.GlobalConfig;

public class AppHelper {
    /**
     * 转化标准错误码的文字描述
     */
    public static String translateErrorMessage(String resultCode) {

        // Four known codes map to specific strings, two of them to the same offline text; any
        // other code, null included, becomes the generic system error unless GlobalConfig.DEBUG is
        // set, in which case it is returned unchanged.
        if (null != resultCode && resultCode.equals("HTTP_ERROR")) {
            resultCode = AppContext.getContext().getResources().getString(R.string.ty_network_error);
        } else if (null != resultCode && resultCode.equals("UPGRADEING")) {
            resultCode = AppContext.getContext().getResources().getString(R.string.firmware_upgrading);
        } else if (null != resultCode && resultCode.equals("GW_OFFLINE")) {
            resultCode = AppContext.getContext().getResources().getString(R.string.title_device_offline);
        } else if (null != resultCode && resultCode.equals("10201")) {
            resultCode = AppContext.getContext().getResources().getString(R.string.title_device_offline);
        } else {
            if (!GlobalConfig.DEBUG) {
                resultCode = AppContext.getContext().getResources().getString(R.string.system_error);
            }
        }
        return resultCode;
    }

    public static String getNetworkType() {
        String network = "NONE";

        String netType = NetworkUtil.getNetConnType(AppContext.getContext());
        // A switch on a String throws NullPointerException if getNetConnType returns null; any
        // value other than wifi or gprs gives NONE.
        switch (netType) {
            case "wifi":
                network = "WIFI";
                break;
            case "gprs":
                network = "GPRS";
                break;
            default:
                break;
        }
        return network;
    }

    /**
     * Same mapping as getNetworkType.
     */
    public static String getNetworkTypeName() {
        String network = "NONE";

        String netType = NetworkUtil.getNetConnType(AppContext.getContext());
        switch (netType) {
            case "wifi":
                network = "WIFI";
                break;
            case "gprs":
                network = "GPRS";
                break;
            default:
                break;
        }
        return network;
    }

    public static void openFeedback(Context ctx, String hdId) {
        Bundle bundle = new Bundle();
        bundle.putString("hdId", hdId);
        bundle.putString("extra_from", "choose_feedback");
        // The route gets the hdId, a fixed extra_from of choose_feedback and hdType 2 in one
        // extras bundle.
        bundle.putInt("hdType", 2);
        UrlRouter.open(UrlRouter.buildUrl(ctx, "add_feedback").withExtras(bundle));
    }

    public static AlertDialog showConfirmDialog(Context ctx, int messageResId, DialogInterface.OnClickListener listener) {

        // Dismisses the dialog before calling the caller's listener, so the listener need not
        // close it and may be null.
        DialogInterface.OnClickListener onClickListener = new DialogInterface.OnClickListener() {
            @Override
            public void onClick(DialogInterface dialog, int which) {
                dialog.dismiss();
                if (listener != null) {
                    listener.onClick(dialog, which);
                }
            }
        };

        AlertDialog.Builder builder = new AlertDialog.Builder(ctx, com.tuya.smart.base.R.style.Dialog_Alert_NoTitle);
        builder.setPositiveButton(com.tuya.smart.base.R.string.ty_confirm, onClickListener);
        builder.setMessage(ctx.getString(messageResId));
        // Not cancelable, so back presses and outside taps do nothing and only the confirm button
        // closes it.
        builder.setCancelable(false);
        AlertDialog dialog = builder.create();
        dialog.show();
        return dialog;
    }

    public static DeviceBean groupToDevice(GroupBean group) {
        // The product must be in the SDK's cached data, since productBean.getPanelConfig() below
        // has no null check.
        ProductBean productBean = TuyaHomeSdk.getDataInstance().getProductBean(group.getProductId());
        DeviceBean deviceBean = new DeviceBean();
        // The numeric group id becomes the string device id.
        deviceBean.setDevId(group.getId() + "");
        deviceBean.setDps(group.getDps());
        deviceBean.setIsShare(group.isShare());
        deviceBean.setLocalKey(group.getLocalKey());
        deviceBean.setProductId(group.getProductId());
        deviceBean.setTime(group.getTime());
        deviceBean.setPv(group.getPv());
        deviceBean.setProductBean(productBean);
        // Set to online for every group, without reading any state from it.
        deviceBean.setIsOnline(true);
        deviceBean.setName(group.getName());
        deviceBean.setIconUrl(group.getIconUrl());
        deviceBean.setPanelConfig(productBean.getPanelConfig());
        return deviceBean;
    }
}
