/*
 * Creates or edits a timer condition for a scene. The constructor reads an optional existing
 * condition from the intent. If one is present, its first expression map supplies the repeat
 * pattern and time; otherwise the current time and the all-zero pattern are used. The view is then
 * set up in 12- or 24-hour mode. openDayPicker and handleDayResult pass the repeat pattern to and
 * from a picker screen. saveCondition reads hour and minute from the view and builds an expression
 * map with loops, time, time zone and date, plus a display string. It then sends either an add or
 * an update task event, followed by a default event.
 */
package unnamed;

import android.app.Activity;
import android.content.Intent;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.scene.ConditionExtraInfoBean;
import com.tuya.smart.home.sdk.bean.scene.PlaceFacadeBean;
import com.tuya.smart.home.sdk.bean.scene.SceneCondition;
import com.tuya.smart.home.sdk.bean.scene.condition.rule.EnumRule;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.activity.ConditionTimerOptionActivity;
import com.tuya.smart.scene.house.view.IConditionTimerView;
import com.syteno.stencil.bean.SceneDeviceConditionBean;
import com.syteno.stencil.bean.SceneDeviceConditionWapperBean;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.utils.ActivityUtils;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TimeZone;

/**
 * 定时条件
 */
public class TimerConditionPresenter extends BasePresenter {
    /**
     * The all-zero default, which saveCondition treats as the one-time case.
     */
    private String repeatMode = "0000000";
    private String repeatText = "";
    /**
     * Becomes false once a condition arrives in the intent. It decides whether the picker receives
     * the current pattern and how the view sets up its time.
     */
    private boolean isNew = true;
    private String time = "00:00";
    private IConditionTimerView view;
    private Activity activity;
    private SceneCondition condition;

    public TimerConditionPresenter(Activity activity, IConditionTimerView view) {
        this.activity = activity;
        this.view = view;
        repeatText = this.activity.getString(R.string.clock_timer_once);
        // The default time is the device's current local time as HH:mm, for example 14:05.
        SimpleDateFormat simpleDateFormat = new SimpleDateFormat("HH:mm");
        time = simpleDateFormat.format(System.currentTimeMillis());
        condition = (SceneCondition) this.activity.getIntent().getSerializableExtra("extra_timer_condition");
        if (condition != null)//有条件则表示修改
        {
            isNew = false;
            List<Object> exprList = condition.getExpr();
            // Only the first expression map is read. A missing or empty expression list keeps the
            // defaults, although isNew is still false.
            if (exprList != null && exprList.size() > 0) {
                Map map = (Map) exprList.get(0);
                //获取循环日期与时间
                repeatMode = (String) map.get("loops");
                repeatText = SceneUtils.getRepeatDescription(repeatMode);
                time = (String) map.get("time");

            }
        }
        refreshTimeMode();
    }

    /**
     * 根据设置刷新24小时 or 12小时的显示
     */
    private void refreshTimeMode() {
        if (LanguageUtil.is12HourMode(activity)) {
            view.updateTimeMode(IConditionTimerView.TimeMode.MODE_12, isNew, time);
            view.setRepeatShowTime(repeatMode);
        } else {
            view.updateTimeMode(IConditionTimerView.TimeMode.MODE_24, isNew, time);
            view.setRepeatShowTime(repeatMode);

        }
    }

    public void openDayPicker() {
        Intent intent = new Intent(activity, ConditionTimerOptionActivity.class);
        // A new condition opens the picker without a preset pattern.
        if (!isNew) {
            intent.putExtra("extra_choose_day_mode", repeatMode);
        }
        ActivityUtils.startActivityForResult(activity, intent, 1001, 0, false);
    }

    public void handleDayResult(int requestCode, int resultCode, Intent data) {
        if (resultCode == Activity.RESULT_OK && requestCode == 1001) {
            repeatMode = data.getStringExtra("extra_choose_day");
            // The description the view returns becomes repeatText, which saveCondition puts at the
            // front of the display string.
            repeatText = view.setRepeatShowTime(repeatMode);
        }
    }

    public void saveCondition() {
        //获取时间 格式统一
        String hourText = LanguageUtil.formatTwoDigits(view.getHour());
        String minuteText = LanguageUtil.formatTwoDigits(view.getMinute());
        // The hour and minute from the view are joined with a colon to form the stored time
        // string.
        String hourAndMinute = hourText + ":" + minuteText;
        SceneDeviceConditionWapperBean wapperBean = new SceneDeviceConditionWapperBean();
        if (condition == null)//新增
        {
            SceneDeviceConditionBean deviceConditionBean = new SceneDeviceConditionBean();
            //条件参数
            wapperBean.setDeviceTaskBean(deviceConditionBean);
            // The condition is built through the weather factory with an empty place and rule. Its
            // entity fields are then overwritten below to mark it as the timer entity.
            SceneCondition newCondition = SceneCondition.createWeatherCondition(new PlaceFacadeBean(), "timer", EnumRule.newInstance("", ""));//创建条件
            List<Object> exprList = new ArrayList<>();
            Map<String, Object> map = new HashMap<>();
            map.put("loops", repeatMode);
            map.put("time", hourAndMinute);
            map.put("timeZoneId", TimeZone.getDefault().getID());
            String todayTime = LanguageUtil.formatDate(System.currentTimeMillis(), "yyyyMMdd");//获取当前的日期
            // For a one-time condition, the stored date is today if the chosen time is still ahead
            // and tomorrow otherwise. For example, saving 08:00 at 10:30 adds 86400000 ms, which
            // gives the next day. When the time is still ahead, expireTime stays the current
            // instant, which carries today's date.
            if (TextUtils.equals(repeatMode, "0000000"))//周期为只执行一次
            {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd HH:mm");
                Date date = null;
                try {
                    date = simpleDateFormat.parse(todayTime + " " + hourAndMinute);
                    long expireTime = System.currentTimeMillis();
                    if (date.getTime() <= System.currentTimeMillis()) {
                        expireTime = date.getTime() + 86400000L;
                        //改变显示日期
                    }
                    //change old sceneCondition.subDescription
                    if (LanguageUtil.isChineseLocale()) {
                        // repeatText is replaced with the run date, so the display shows that date
                        // instead of the once label.
                        repeatText = new SimpleDateFormat("M月dd日").format(expireTime);
                    } else {
                        repeatText = new SimpleDateFormat("M/dd").format(expireTime);

                    }
                    map.put("date", new SimpleDateFormat("yyyyMMdd").format(expireTime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {
                // Repeating conditions store today's date.
                map.put("date", todayTime);
            }

            exprList.add(map);
            newCondition.setExpr(exprList);

            deviceConditionBean.setTitle(activity.getString(R.string.timer));
            String subDesc;
            // In 12-hour mode the display converts the 0 to 23 hour: 0 becomes 12, 12 stays 12 and
            // 13 becomes 1. The view's meridiem text is placed before the time, after repeatText
            // and an underscore.
            if (LanguageUtil.is12HourMode(activity)) {
                int hour = view.getHour();
                if (hour >= 12) {
                    hour -= 12;
                }
                if (hour == 0) {
                    hour = 12;
                }
                subDesc = repeatText + "_" + view.getMeridiem() + " " + LanguageUtil.formatTwoDigits(hour) + ":" + LanguageUtil
                        .formatTwoDigits(view.getMinute());
            } else {
                // In 24-hour mode the display is repeatText, an underscore and the stored time.
                subDesc = repeatText + "_" + hourAndMinute;
            }

            deviceConditionBean.setSubTitle(subDesc);
            newCondition.setEntityId("timer");//Id
            newCondition.setExprDisplay(subDesc);//condition单独显示的一行
            newCondition.setIconUrl("");//icon
            newCondition.setEntityName(activity.getString(R.string.timer));
            newCondition.setEntityType(6);
            ConditionExtraInfoBean extraInfoBean = new ConditionExtraInfoBean();
            newCondition.setExtraInfo(extraInfoBean);//扩展字段
            wapperBean.setConditionReqBean(newCondition);//conditionbean
            //发送添加condition事件
            EventSender.addSceneTaskAction(wapperBean);
        } else {//以前有保存则为更新
            SceneDeviceConditionBean deviceConditionBean = new SceneDeviceConditionBean();
            //条件参数
            deviceConditionBean.setTitle(activity.getString(R.string.timer));
            wapperBean.setDeviceTaskBean(deviceConditionBean);
            // The update path edits the condition object from the intent in place. It replaces
            // only the expression, the display text and the entity fields, and leaves its other
            // fields as loaded.
            SceneCondition realCondition = condition;
            List<Object> exprList = new ArrayList<>();
            Map<String, Object> map = new HashMap<>();
            map.put("loops", repeatMode);
            map.put("time", hourAndMinute);
            map.put("timeZoneId", TimeZone.getDefault().getID());
            String todayTime = LanguageUtil.formatDate(System.currentTimeMillis(), "yyyyMMdd");
            if (TextUtils.equals(repeatMode, "0000000"))//周期为只执行一次
            {
                SimpleDateFormat simpleDateFormat = new SimpleDateFormat("yyyyMMdd HH:mm");
                Date date = null;
                try {
                    date = simpleDateFormat.parse(todayTime + " " + hourAndMinute);
                    long expireTime = System.currentTimeMillis();
                    if (date.getTime() <= System.currentTimeMillis()) {
                        expireTime = date.getTime() + 86400000L;
                        //改变显示日期
                    }
                    //change old sceneCondition.subDescription
                    if (LanguageUtil.isChineseLocale()) {
                        repeatText = new SimpleDateFormat("M月dd日").format(expireTime);
                    } else {
                        repeatText = new SimpleDateFormat("MM/dd").format(expireTime);

                    }
                    map.put("date", new SimpleDateFormat("yyyyMMdd").format(expireTime));
                } catch (ParseException e) {
                    e.printStackTrace();
                }

            } else {

                map.put("date", todayTime);

            }

            exprList.add(map);
            realCondition.setExpr(exprList);
            String subDesc;
            if (LanguageUtil.is12HourMode(activity)) {
                int hour = view.getHour();
                if (hour >= 12) {
                    hour -= 12;
                }
                if (hour == 0) {
                    hour = 12;
                }
                subDesc = repeatText + "_" + view.getMeridiem() + " " + LanguageUtil.formatTwoDigits(hour) + ":" + LanguageUtil
                        .formatTwoDigits(view.getMinute());
            } else {
                subDesc = repeatText + "_" + hourAndMinute;
            }
            deviceConditionBean.setSubTitle(subDesc);
            // The task id links the wrapper to the existing condition being updated.
            deviceConditionBean.setTaskId(condition.getId());
            realCondition.setEntityId("timer");//Id
            realCondition.setExprDisplay(subDesc);//condition单独显示的一行
            realCondition.setEntityName(activity.getString(R.string.timer));
            wapperBean.setConditionReqBean(realCondition);//conditionbean
            //发送更新condition事件
            EventSender.updateSceneTaskAction(wapperBean);
        }
        // Posted after either the add or the update event.
        EventPoster.postDefaultEvent();

    }
}
