/*
 * Screen where the user sets the value of a scene condition: a number with a compare operator, a
 * choice from a list, or a city. OperateConditionPresenter drives it: it calls showNumPicker,
 * showOperateList, showLocation and the default-value setters, and reads input back through
 * getChoose and getOperater. Picker indices are converted to and from the device's min, max and
 * step. The toolbar's next item saves and closes the screen, but a location condition first needs
 * a city.
 */
package com.tuya.smart.scene.base.activity;

import android.content.Intent;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.support.v7.widget.Toolbar;
import android.text.TextUtils;
import android.view.MenuItem;
import android.view.View;
import android.widget.TextView;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.view.IOperateListView;
import com.tuya.smart.uispecs.component.NumberPicker;
import com.syteno.stencil.bean.PlaceFacadeBean;
import com.syteno.stencil.location.TuyaLocationManager;

import java.util.List;

import unnamed.EventPoster;
import unnamed.OperateConditionPresenter;
import unnamed.PercentUtils;
import unnamed.SceneUtils;
import unnamed.ToastUtil;

/**
 * 查看设备操作或功能列表
 */
public class ConditionOperateListActivity extends OperateListActivity implements IOperateListView {
    /**
     * Request code matched in onRequestPermissionsResult. Only this code triggers a location
     * update.
     */
    public static final int PERMISSION_LOCATION = 1;

    private View mConditionNumberPicker;

    private NumberPicker mValueNumberPicker;
    private NumberPicker mOperateNumberPicker;

    private View mLocation;
    private TextView mCityName;

    /**
     * Top picker index set by showNumPicker: 100 in either percent mode, otherwise the number of
     * device steps between min and max.
     */
    private int mMapMaxValue = 0;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    protected void initPresenter() {
        mPresenter = new OperateConditionPresenter(this, this);
        if (!mPresenter.isTaskMode()) {
            mPresenter.showOperateView();
        }
    }

    @Override
    protected void initMenu() {
        super.initMenu();
        setMenu(R.menu.toolbar_scene_next, new Toolbar.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                OperateConditionPresenter presenter = (OperateConditionPresenter) mPresenter;
                // A location-type condition cannot be saved without a city name. Any other type,
                // or a set city, saves at once.
                if(TextUtils.isEmpty(mCityName.getText()) && presenter.isLocationType()){
                    ToastUtil.showToast(ConditionOperateListActivity.this, R.string.location_permission);
                }else{
                    saveOperation();
                    next_finish();
                    finish();
                    EventPoster.postDefaultEvent();
                }
                return true;
            }
        });
    }

    /**
     * 判断是否选择城市
     */
    public boolean isCityEmpty() {
        return TextUtils.isEmpty(mCityName.getText());
    }

    @Override
    protected void initView() {
        super.initView();
        mConditionNumberPicker = findViewById(R.id.rl_condition_number_picker);
        mValueNumberPicker = (NumberPicker) findViewById(R.id.np_condition_integer_choose);

        mOperateNumberPicker = (NumberPicker) findViewById(R.id.np_condition_operater_choose);
        mOperateNumberPicker.disableInput();
        mValueNumberPicker.disableInput();

        mLocation = findViewById(R.id.fl_location);
        mCityName = (TextView) findViewById(R.id.tv_city_name);

        mLocation.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                mPresenter.release();
            }
        });
    }

    @Override
    public void showNumPicker(int max, int min, int step) {
        // The raw device range is kept so that setNumPikerDefaultValue and getChoose can convert
        // between it and picker indices.
        this.mNumberMinValue = min;
        this.mNumberMaxValue = max;
        this.mNumberStep = step;

        NumberPicker.Formatter formatter = null;
        int minValue = 0;

        // 把设备范围值映射到0-100
        if (mPresenter.isPercent()) {
            // Percent mode shows 0% to 100%, whatever the device range.
            mMapMaxValue = 100;

            formatter = new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + "%";
                }
            };
        } else if (mPresenter.isPercentOne()) {
            // One-based percent starts the picker at 1, giving 1% to 100%.
            minValue = 1;
            mMapMaxValue = 100;

            formatter = new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + "%";
                }
            };
        } else {
            // Each index is one device step. For example, min 0, max 1000 and step 10 give indices
            // 0 to 100. Step must be non-zero, or this division throws ArithmeticException.
            mMapMaxValue = (mNumberMaxValue - mNumberMinValue) / mNumberStep;

            formatter = new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return String.valueOf(getShowValue(value))
                            + mPresenter.getUnit();
                }
            };
        }

        setViewGone(mOperateList);
        setViewVisible(mConditionNumberPicker);

        mValueNumberPicker.setMinValue(minValue);
        mValueNumberPicker.setMaxValue(mMapMaxValue);
        mValueNumberPicker.setFormatter(formatter);
    }

    @Override
    public void setNumPikerDefaultValue(int value) {
        int index = 0;
        // A value below the device minimum leaves the picker at index 0.
        if (value >= mNumberMinValue) {
            if (mPresenter.isPercent()) {
                // convert to 0-100
                index = PercentUtils.toPercent(value, mNumberMinValue, mNumberMaxValue);
            } else if (mPresenter.isPercentOne()) {
                index = PercentUtils.toPercentOneBased(value, mNumberMinValue, mNumberMaxValue);
            } else {
                // Integer division rounds down to a whole step. For example, min 0, step 10 and
                // value 255 give index 25.
                index = (value - mNumberMinValue) / mNumberStep;
            }
        }
        mValueNumberPicker.setValue(index);
    }

    @Override
    public Object getChoose(boolean isNum) {
        if (isNum) {
            if (mPresenter.isPercent()) {
                // convert to device range
                return PercentUtils.fromPercent(mValueNumberPicker.getValue(), mNumberMinValue, mNumberMaxValue);
            } else if (mPresenter.isPercentOne()) {
                return PercentUtils.fromPercentOneBased(mValueNumberPicker.getValue(), mNumberMinValue, mNumberMaxValue);
            }
            // Inverse of the index mapping: index 25 with min 0 and step 10 returns 250.
            return mNumberMinValue + (mValueNumberPicker.getValue()) * mNumberStep;
        } else {
            // When isNum is false, the chosen key from the operate list is returned instead of a
            // number.
            return getChooseKey();
        }
    }

    @Override
    public void showOperateList(List<String> list) {
        super.showOperateList(list);
        // An empty list leaves the compare picker untouched, which also avoids a max of -1.
        if (list.isEmpty())
            return;
        mOperateNumberPicker.setMinValue(0);
        // Indices start at 0, one per operator, so three operators give 0 to 2, each labelled by
        // its display name.
        mOperateNumberPicker.setMaxValue(list.size() - 1);
        String[] valuesName = SceneUtils.getCompareOperatorNames(list);
        mOperateNumberPicker.setDisplayedValues(valuesName);
    }

    @Override
    public void setOperatePickerDefaultValue(int value) {
        mOperateNumberPicker.setValue(value);
    }

    @Override
    public int getOperater() {
        // Returns an index into the list given to showOperateList, not the operator itself.
        return mOperateNumberPicker.getValue();
    }

    @Override
    public void showLocation() {
        setViewVisible(mLocation);
    }

    @Override
    public void setLocationCityName(PlaceFacadeBean placeFacadeBean) {
        // Only the city is shown. Its text is what isCityEmpty and the next item check.
        super.setLocationCityName(placeFacadeBean);
        mCityName.setText(placeFacadeBean.getCity());
    }

    @Override
    public void setLocationCityName(String name) {
        mCityName.setText(name);
    }

    @Override
    public void onRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        if (requestCode == PERMISSION_LOCATION) {
            // 使用如果有权限，就获取城市信息
            if (grantResults.length > 0
                    && grantResults[0] == PackageManager.PERMISSION_GRANTED) {
                // grantResults can be empty if the request was interrupted, which is why its
                // length is checked first. When permission is granted, the location manager
                // updates the location.
                TuyaLocationManager.getInstance(this).updateLocaltion();
            }
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        // The map screen's result is handed to the presenter, which holds the location handling.
        if (mPresenter instanceof OperateConditionPresenter) {
            ((OperateConditionPresenter) mPresenter).handleMapResult(requestCode, resultCode, data);
        }
    }

    @Override
    protected String getPageName() {
        return "ConditionOperateListActivity";
    }
}
