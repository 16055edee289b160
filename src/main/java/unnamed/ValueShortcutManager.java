/*
 * Drives a shortcut dialog for a numeric data point bounded by the min, max and step of the parsed
 * value bean. refreshView picks one of two layouts: a range wider than 30 gets a seek bar whose
 * progress is the offset from min, and a narrower one gets +/- arrow buttons that move by step and
 * clamp to the bounds. Both paths write the new value into operateBean and then call
 * confirmListener, whose subtitle is built from that current value. bindViews must run before
 * refreshView, because it looks up the views that refreshView uses.
 */
package unnamed;

import android.app.Activity;
import android.view.MotionEvent;
import android.view.View;
import android.widget.ImageView;
import android.widget.SeekBar;
import android.widget.TextView;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.homepage.R;
import com.tuya.smart.homepage.bean.operate.DpOperateBean;
import com.tuya.smart.homepage.bean.operate.ValueDpOperateBean;
import com.tuya.smart.homepage.shortcut.BaseShortcutManager;

public class ValueShortcutManager extends BaseShortcutManager {
    private TextView largeValueView;
    private TextView currentValueView;
    private View smallModelView;
    private View largeModelView;
    private SeekBar seekBar;


    @Override
    protected DpOperateBean buildOperateBean(String data) {
        return parseValueBean(data);
    }

    public ValueShortcutManager(Activity activity, String devId, String data, OnShortcutConfirmListener confirmListener) {
        super(activity, devId, data, confirmListener);
    }

    private int getMax() {
        return ((ValueDpOperateBean) operateBean).getMax();
    }

    private int getMin() {
        return ((ValueDpOperateBean) operateBean).getMin();
    }

    private int getStep() {
        return ((ValueDpOperateBean) operateBean).getStep();
    }

    /**
     * Reads a null current value as 0.
     */
    private int getCurrentValue() {
        if (operateBean.getCurDpValue() != null) {
            return (Integer) operateBean.getCurDpValue();
        }
        return 0;
    }

    ValueDpOperateBean parseValueBean(String data) {
        return JSONObject.parseObject(data, ValueDpOperateBean.class);
    }

    @Override
    protected String getTitle() {
        return operateBean != null ? operateBean.getName() : "";
    }

    /**
     * Example: value 28 with step 5 and max 30 gives 33, which is clamped to 30; value 2 with step
     * 5 and min 0 gives -3, which is clamped to 0. The value is stored before onConfirm so that
     * getSubtitle reports the new number, and refreshView runs last to show it.
     */
    private void onArrowClick(View v) {
        int curValue = getCurrentValue();
        if (v.getId() == R.id.iv_add_small) {
            curValue += getStep();
            if (curValue > getMax()) {
                curValue = getMax();
            }
        } else if (v.getId() == R.id.iv_sub_small) {
            curValue -= getStep();
            if (curValue < getMin()) {
                curValue = getMin();
            }
        }

        operateBean.setCurDpValue(curValue);
        confirmListener.onConfirm(devId, getSubtitle(), getDevId(), getGroupId());
        refreshView();
    }


    private void bindArrowButton(View contentView, int resId) {
        ImageView imageView = (ImageView) contentView.findViewById(resId);
        imageView.setClickable(true);
        imageView.setOnTouchListener(new View.OnTouchListener() {
            @Override
            public boolean onTouch(View view, MotionEvent motionEvent) {
                // The click is taken only from the touch release. Returning true for ACTION_UP
                // consumes that event, while other actions return false and get the view's default
                // handling.
                if (motionEvent.getAction() == MotionEvent.ACTION_UP) {
                    onArrowClick(view);
                    return true;
                }
                return false;
            }
        });
    }

    /**
     * "percent" maps min..max to 0..100 and "percent1" maps it to 1..100 through PercentUtil; any
     * other show type displays the raw value.
     */
    private void updateValueText() {
        if ("percent".equals(operateBean.getShowType())) {
            int percent = PercentUtil.toPercent(getCurrentValue(), getMin(), getMax());
            largeValueView.setText(String.valueOf(percent) + "%");
        } else if ("percent1".equals(operateBean.getShowType())) {
            int percent = PercentUtil.toPercentOneBased(getCurrentValue(), getMin(), getMax());
            largeValueView.setText(String.valueOf(percent) + "%");
        } else {
            largeValueView.setText(String.valueOf(getCurrentValue()));
        }
    }

    @Override
    protected void bindViews(View contentView) {
        bindArrowButton(contentView, R.id.iv_add_small);
        bindArrowButton(contentView, R.id.iv_sub_small);
        largeModelView = contentView.findViewById(R.id.ll_large_model);
        smallModelView = contentView.findViewById(R.id.rl_small_model);
        largeValueView = (TextView) contentView.findViewById(R.id.tv_large_value_num);
        currentValueView = (TextView) contentView.findViewById(R.id.tv_current_value);
        seekBar = (SeekBar) contentView.findViewById(R.id.sb_value_choose);
        // The seek bar runs from 0 to max - min, so progress is an offset: with min 10 and max 60,
        // value 25 sits at progress 15.
        seekBar.setMax(getMax() - getMin());
        seekBar.setOnSeekBarChangeListener(new SeekBar.OnSeekBarChangeListener() {
            @Override
            public void onProgressChanged(SeekBar seekBar, int progress, boolean fromUser) {
                // Only user drags change the value. The setProgress call in refreshView also fires
                // this callback, but with fromUser false, so it leaves the bean alone.
                if (fromUser) {
                    operateBean.setCurDpValue(progress + getMin());
                    updateValueText();
                }

            }

            @Override
            public void onStartTrackingTouch(SeekBar seekBar) {

            }

            @Override
            public void onStopTrackingTouch(SeekBar seekBar) {
                // The value is confirmed once, when the drag ends, not on every progress step.
                confirmListener.onConfirm(devId, getSubtitle(), getDevId(), getGroupId());
            }
        });
    }

    @Override
    protected void refreshView() {
        // wide ranges use the seek bar, narrow ones the +/- buttons
        if (getMax() - getMin() > 30) {
            largeModelView.setVisibility(View.VISIBLE);
            smallModelView.setVisibility(View.GONE);
            seekBar.setMax(getMax() - getMin());
            seekBar.setProgress(getCurrentValue() - getMin());
            updateValueText();
        } else {
            largeModelView.setVisibility(View.GONE);
            smallModelView.setVisibility(View.VISIBLE);
            currentValueView.setText(String.valueOf(getCurrentValue()));
        }
    }

    @Override
    protected int getLayoutId() {
        return R.layout.homepage_dialog_shortcut_value;
    }

    @Override
    protected String getSubtitle() {
        return operateBean == null ? "" : operateBean.getDps(getCurrentValue());
    }

}
