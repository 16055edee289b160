/*
 * View contract for a screen that edits one scene operation. A presenter pushes the option list,
 * choice items, number-picker range and defaults, location city and title into it, reads back the
 * selected operator and choice, and can toast or finish.
 */
package com.tuya.smart.scene.base.view;

import com.tuya.smart.android.mvp.view.IView;
import com.syteno.stencil.bean.OperateBean;
import com.syteno.stencil.bean.PlaceFacadeBean;

import java.util.List;

public interface IOperateListView extends IView{

    void showOperateList(List<String> list);

    void showChooseList(List<OperateBean> list);

    void setOperatePickerDefaultValue(int index);

    void setNumPikerDefaultValue(int maxIndex);

    void showNumPicker(int max, int min, int normal);

    void showLocation();

    void setBarTitle(String title);

    int getOperater();

    Object getChoose(boolean isChecked);

    void setLocationCityName(String name);

    void setLocationCityName(PlaceFacadeBean bean);

    void hideFinishMenu();

    void showToast(String msg);

    void finishActivity();
}
