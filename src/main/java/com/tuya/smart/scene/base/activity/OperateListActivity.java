/*
 * Lets the user set a value for a scene operation, either from a list of options or with a number
 * picker. The presenter picks the mode by calling showChooseList or showNumPicker, and later reads
 * the result through getChoose. Picker positions are indices, not values. Plain ranges map an
 * index to min plus index times step, while the two percent modes show 0–100 or 1–100 and convert
 * through PercentUtils. Pressing back saves the choice and posts a default event, except in
 * ConditionOperateListActivity.
 */
package com.tuya.smart.scene.base.activity;

import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.View;

import com.tuya.smart.scene.R;
import com.tuya.smart.scene.base.adapter.OperateAdapter;
import com.tuya.smart.scene.base.view.IOperateListView;
import com.tuya.smart.uispecs.component.NumberPicker;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.OperateBean;
import com.syteno.stencil.bean.PlaceFacadeBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.EventPoster;
import unnamed.OperatePresenter;
import unnamed.PercentUtils;

public class OperateListActivity extends BaseActivity implements IOperateListView {

    protected RecyclerView mOperateList;
    protected OperatePresenter mPresenter;
    protected OperateAdapter mAdapter;
    /**
     * These three fields stay zero until showNumPicker sets them. setNumPikerDefaultValue and
     * getChoose depend on that call having run first.
     */
    protected int mNumberMinValue = 0;
    protected int mNumberMaxValue = 0;
    protected int mNumberStep = 0;
    private NumberPicker mNumberPicker;
    /**
     * Highest picker index: 100 in the percent modes, otherwise the number of steps in the range.
     */
    private int mMapMaxValue;
    private View mNumberPickLayout;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.scene_activity_operate_list);

        initToolbar();
        initMenu();
        initView();
        // Runs last, because the presenter may call view methods that use the adapter and picker
        // set up in initView.
        initPresenter();
    }

    @Override
    public int getOperater() {
        return 0;
    }

    protected void initMenu() {
        setDisplayHomeAsUpEnabled();
    }

    @Override
    protected String getPageName() {
        return "OperateListActivity";
    }

    protected void initPresenter() {
        mPresenter= new OperatePresenter(this, this);
        // In task mode the operate view is not requested here.
        if (!mPresenter.isTaskMode()) {
            mPresenter.showOperateView();
        }
    }

    protected void initView() {
        mNumberPickLayout = findViewById(R.id.rl_number_picker);
        mOperateList = (RecyclerView) findViewById(R.id.rv_func_list);
        LinearLayoutManager layoutManager = new LinearLayoutManager(getApplicationContext());
        layoutManager.setOrientation(LinearLayoutManager.VERTICAL);
        mOperateList.setLayoutManager(layoutManager);
        ArrayList<OperateBean> chooseList = new ArrayList<>();
        mAdapter = new OperateAdapter(this, chooseList);
        mOperateList.setAdapter(mAdapter);
        mNumberPicker = (NumberPicker) findViewById(R.id.np_integer_choose);
        mNumberPicker.disableInput();
        mAdapter.setOnItemClickListener(new OperateAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(OperateBean bean) {
                mPresenter.onChooseItem(bean);
            }
        });
    }

    /**
     * Turns a picker index into the value shown, capped at the maximum. With min 10, step 5 and
     * max 32, index 5 gives 35, which is capped to 32.
     */
    protected int getShowValue(int value){
        int v = mNumberMinValue + value * mNumberStep;

        return (v > mNumberMaxValue) ? mNumberMaxValue : v;
    }

    @Override
    public void showNumPicker(int maxValue, int minValue, int step) {
        int tempZeroOrOne = 0;
        mNumberMinValue = minValue;
        mNumberMaxValue = maxValue;
        mNumberStep = step;
        NumberPicker.Formatter formater;
        if (mPresenter.isPercent()) {
            mMapMaxValue = 100;
            tempZeroOrOne = 0;
            formater = new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + "%";
                }
            };
        }else if (mPresenter.isPercentOne()) {
            mMapMaxValue = 100;
            // The one-based percent mode starts the picker at 1 instead of 0.
            tempZeroOrOne = 1;
            formater = new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return value + "%";
                }
            };
        } else {
            // Integer division. With min 10, max 30 and step 5 this gives 4, so indices 0–4 show
            // 10, 15, 20, 25 and 30.
            mMapMaxValue = (maxValue - minValue) / step;
            tempZeroOrOne = 0;
            formater = new NumberPicker.Formatter() {
                @Override
                public String format(int value) {
                    return String.valueOf(getShowValue(value)) + mPresenter.getUnit();
                }
            };
        }

        mNumberPicker.setFormatter(formater);
        mNumberPickLayout.setVisibility(View.VISIBLE);
        mNumberPicker.setMinValue(tempZeroOrOne);
        mNumberPicker.setMaxValue(mMapMaxValue);
        mOperateList.setVisibility(View.GONE);
    }

    @Override
    public void setNumPikerDefaultValue(int defaultValue) {
        int value = 0;
        // A default below the minimum leaves the index at 0.
        if (defaultValue >= mNumberMinValue) {
            if (mPresenter.isPercent()) {
                value = PercentUtils.toPercent(defaultValue, mNumberMinValue, mNumberMaxValue);
            } else if (mPresenter.isPercentOne()) {
                value = PercentUtils.toPercentOneBased(defaultValue, mNumberMinValue, mNumberMaxValue);
            }else {
                // Rounds down to a step. With min 10, step 5 and default 22, (22-10)/5 is 2, so
                // the picker shows 20.
                value = (defaultValue - mNumberMinValue) / mNumberStep;
            }
        }

        mNumberPicker.setValue(value);
    }

    @Override
    public void setOperatePickerDefaultValue(int value) {

    }

    protected Object getChooseKey() {
        OperateBean operateBean = mAdapter.getChooseBean();
        if (operateBean == null) {
            return null;
        }
        return operateBean.getKey();
    }

    @Override
    public void showChooseList(List<OperateBean> operateBeanList) {
        //正常显示列表
        mOperateList.setVisibility(View.VISIBLE);
        mAdapter.updateData(operateBeanList);
        mNumberPickLayout.setVisibility(View.GONE);
    }

    @Override
    public void showOperateList(List<String> list) {
    }

    @Override
    public void setBarTitle(String title) {
        setTitle(title);
    }

    @Override
    public Object getChoose(boolean isNum) {
        if (isNum) {
            if (mPresenter.isPercent()) {
                return PercentUtils.fromPercent(mNumberPicker.getValue(), mNumberMinValue, mNumberMaxValue);
            } else if (mPresenter.isPercentOne()) {
                return PercentUtils.fromPercentOneBased(mNumberPicker.getValue(), mNumberMinValue, mNumberMaxValue);
            } else {
                // Turns the index back into a value. Index 2 with min 10 and step 5 returns 20.
                return mNumberMinValue + mNumberPicker.getValue() * mNumberStep;
            }
        }else {
            // Returns the chosen option's key, or null when nothing is chosen.
            return getChooseKey();
        }
    }

    public String getResString(int id) {
        return getString(id);
    }

    @Override
    public void hideFinishMenu() {
        getToolBar().getMenu().clear();
    }

    @Override
    public void setLocationCityName(String cityName) {

    }

    @Override
    public void showLocation() {

    }

    /**
     * 系统返回按键
     */
    @Override
    public void onBackPressed() {
        super.onBackPressed();
        // Runs after super.onBackPressed, so the save and the event happen as the activity closes.
        next_finish();
    }

    @Override
    public void setLocationCityName(PlaceFacadeBean bean) {

    }

    public void next_finish() {
        if (!(this instanceof ConditionOperateListActivity)) {
            saveOperation();
            EventPoster.postDefaultEvent();
        }
    }

    protected void saveOperation() {
        // isValueTypeFlag selects number or list mode. Nothing is submitted when that choice is
        // null.
        if (getChoose(mPresenter.isValueTypeFlag()) != null) {
            mPresenter.submitChoose();
        }
    }

    @Override
    public void finishActivity() {
        // Calls the superclass directly, which skips this class's onBackPressed and so skips
        // saveOperation and the event.
        super.onBackPressed();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        mPresenter.onDestroy();
    }
}
