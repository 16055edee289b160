/*
 * Builds the list of notification options for a scene action and tracks phone-call usage.
 * reloadAll asks the model for the call-times count and for whether the phone service is on. The
 * model answers through the shared handler, and handleMessage turns each reply into view updates
 * or stored state. The list built from the service check starts with push and adds phone only when
 * the check reports the service opened. Each option's selected flag comes from the launching
 * intent, and a purchase event queries the times count again.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.os.Message;
import android.support.annotation.NonNull;
import android.text.TextUtils;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.scene.R;
import com.tuya.smart.scene.house.bean.MobileTimesCountBean;
import com.tuya.smart.scene.house.event.PhoneBuyResultEvent;
import com.tuya.smart.scene.house.view.IPushOperatorView;
import com.syteno.stencil.bean.OperateBean;

import java.util.ArrayList;
import java.util.List;

/**
 * 推送、电话通知操作项
 */
public class PushOperatorPresenter extends BasePresenter implements PhoneBuyResultEvent {

    private IPushOperatorView view;
    private PushCallModel model;
    private Activity activity;
    private String phoneNumber = "";

    public PushOperatorPresenter(Context context, IPushOperatorView view) {
        // The context must be an Activity, because intent extras and strings are read from it
        // later.
        activity = (Activity) context;
        this.view = view;
        model = new PushCallModel(context, mHandler);
    }

    /**
     * 请求数据
     */
    public void reloadAll() {
        loadOptions();
        model.checkPushCallService();
    }

    public void loadOptions() {
        model.queryMobileTimes();
    }


    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 5001:
                //获取到数据
                Result result = (Result) msg.obj;
                List operateBeans = (List) result.getObj();
                view.showChooseList(operateBeans);
                break;
            case 5002:
                //电话次数
                Result timeResult = (Result) msg.obj;
                MobileTimesCountBean timesCountBean = (MobileTimesCountBean) timeResult.getObj();
                view.showTimesCountData(timesCountBean);
                break;
            case 5004:
                //查询数据成功
                Result checkResult = (Result) msg.obj;
                boolean opened = (Boolean) checkResult.getObj();
                List<OperateBean> operateBeanList = new ArrayList<>();
                // Each option's choose flag comes from a boolean intent extra. For example,
                // isChoosePhone set to true marks the phone option as selected, and a missing
                // extra leaves it unselected.
                OperateBean pushBean = buildOperateBean("isChoosePush", "push", R.string.scene_push_message_phone);
                operateBeanList.add(pushBean);
                if (opened) {
                    OperateBean phoneBean = buildOperateBean("isChoosePhone", "phone", R.string.scene_phone_notice);
                    operateBeanList.add(phoneBean);
                }
                view.showChooseList(operateBeanList);
                break;
            case 5005:
                Result mobileResult = (Result) msg.obj;
                // Concatenation turns a null object into the text null. That string is filtered
                // out just like an empty one, so the previous number is kept.
                String phone = "" + mobileResult.getObj();
                if (!TextUtils.isEmpty(phone) && !TextUtils.equals(phone, "null")) {
                    phoneNumber = phone;
                }
                break;
        }
        return super.handleMessage(msg);
    }

    @NonNull
    private OperateBean buildOperateBean(String phonekey, String operateKey, int infoId) {
        //原来是否有选择
        boolean first = activity.getIntent().getBooleanExtra(phonekey, false);
        OperateBean operateBean = new OperateBean();
        operateBean.setKey(operateKey);
        operateBean.setTitle(activity.getString(infoId));
        operateBean.setChoose(first);
        return operateBean;
    }

    /**
     * Returns an empty string until a usable number has arrived.
     */
    public String getPhoneNumber() {
        return phoneNumber;
    }

    @Override
    public void onDestroy() {
        model.onDestroy();
        super.onDestroy();
    }

    @Override
    public void onEvent(BooleanEvent event) {
        if (event.isEnabled()) {
            //重新获取电话通知次数
            model.queryMobileTimes();
        }
    }
}
