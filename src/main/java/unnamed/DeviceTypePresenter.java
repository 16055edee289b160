/*
 * Loads the list of device types through a model that reports through handler messages, and sends
 * a chosen type to the matching configuration activity. The presenter registers on the SDK event
 * bus in its constructor and unregisters in onDestroy. Page-close events finish the view, and
 * device-type items named "4" start configuration. The static startConfigActivity chooses the
 * activity from the type's capability, category, first link mode or network method. It stores the
 * type data as JSON in preferences and launches with request code 911. Gateway helpers show a
 * no-gateway dialog and open gateway configuration or the gateway chooser.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Message;
import android.text.TextUtils;

import com.alibaba.fastjson.JSONObject;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tuyaconfig.R;
import com.tuya.smart.tuyaconfig.base.activity.DeviceApConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceEzConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceGatewayChooseActivity;
import com.tuya.smart.tuyaconfig.base.activity.DeviceQRCodeConfigActivity;
import com.tuya.smart.tuyaconfig.base.activity.GPRSTipActivity;
import com.tuya.smart.tuyaconfig.base.activity.zigbee.DeviceTypeZigbeeActivity;
import com.tuya.smart.tuyaconfig.base.activity.zigbee.NewDeviceGWConfigActivity;
import com.tuya.smart.tuyaconfig.base.bean.DeviceTypeBeanWrapper;
import com.tuya.smart.tuyaconfig.base.event.DeviceTypeEvent;
import com.tuya.smart.tuyaconfig.base.model.IDeviceTypeModel;
import com.tuya.smart.tuyaconfig.base.view.IDeviceTypeView;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.event.PageCloseEvent;
import com.syteno.stencil.event.type.PageCloseEventModel;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.PreferencesUtil;

public class DeviceTypePresenter extends BasePresenter implements DeviceTypeEvent, PageCloseEvent {
    private Context mContext;
    private IDeviceTypeView mView;
    private IDeviceTypeModel mModel;

    public DeviceTypePresenter(Context context, IDeviceTypeView view) {
        super(context);
        mContext = context;
        mView = view;
        // The model posts its results to mHandler, so they come back through handleMessage.
        mModel = new DeviceTypeModel(context, mHandler);
        // Paired with the unregister call in onDestroy.
        TuyaSdk.getEventBus().register(this);
    }

    public void loadDeviceTypes() {
        mModel.loadDeviceTypes();
    }

    /**
     * Handled codes return true: 102 refreshes the list from the model, 101 shows the error text,
     * and 1 is consumed with no action. Every other code goes to the base handler.
     */
    @Override
    public boolean handleMessage(Message msg) {
        switch (msg.what) {
            case 102:
                mView.updateTypeList(mModel.getDeviceTypeList());
                break;
            case 101:
                Result resultNotSupport = (Result) msg.obj;
                mView.showToast(resultNotSupport.getError());
                break;
            case 1:
                break;
            default:
                return super.handleMessage(msg);
        }
        return true;
    }

    @Override
    public void onEvent(PageCloseEventModel pageCloseEventModel) {
        mView.finishActivity();
    }


    @Override
    public void onEvent(DeviceTypeItem typeWrap) {
        // Items with any other name are ignored.
        if (typeWrap.getName().equals("4")) {
            startConfigActivity(mContext, typeWrap.getTypeWrapper());
        }
    }

    /**
     * The checks run in order, so capability wins over category. For example, a type with
     * capability 4 opens the GPRS tip even if its category is "sp". For "sp", only the first link
     * mode counts, so the list must not be empty; a first mode other than 1, 2 or 4 returns
     * without launching. Types that match nothing fall back to EZ config.
     */
    public static void startConfigActivity(Context context, DeviceTypeBeanWrapper typeWrap) {
        Intent intent = null;
        if (typeWrap.getTypeBean().getCapability() == 4) {
            intent = new Intent(context, GPRSTipActivity.class);
        } else if (typeWrap.getTypeBean().getCapability() == 4097) {
            intent = new Intent(context, NewDeviceGWConfigActivity.class);
        } else if (typeWrap.getTypeBean().getCapability() == 4096) {
            intent = new Intent(context, DeviceTypeZigbeeActivity.class);
        } else if (TextUtils.equals(typeWrap.getTypeBean().getCategory(), "sp")) {
            int mode = typeWrap.getTypeBean().getLinkModes().get(0);
            switch (mode) {
                case 1:
                    intent = new Intent(context, DeviceEzConfigActivity.class);
                    break;
                case 2:
                    intent = new Intent(context, DeviceApConfigActivity.class);
                    break;
                case 4:
                    intent = new Intent(context, DeviceQRCodeConfigActivity.class);
                    break;
                default:
                    return;
            }
            intent.putExtra("extra_gategory", typeWrap.getTypeBean().getCategory());
            // For "sp" types the full type bean is also saved under its own key, in addition to
            // the display data saved below.
            PreferencesUtil.set("wrapper_device_type_config_json", JSONObject.toJSONString(typeWrap.getTypeBean()));
        } else if (TextUtils.equals(typeWrap.getTypeBean().getNetworkMethod(), "ap")) {
            intent = new Intent(context, DeviceApConfigActivity.class);
        } else if (TextUtils.equals(typeWrap.getTypeBean().getNetworkMethod(), "ez")) {
            intent = new Intent(context, DeviceEzConfigActivity.class);
            // Marks the EZ screen as EZ-only for types whose network method is "ez".
            intent.putExtra("config_only_support_ez",true);
        } else {
            // others use smart
            intent = new Intent(context, DeviceEzConfigActivity.class);
        }
        if (intent != null) {
            intent.putExtra("intent_data_pid", typeWrap.getTypeBean().getPid());
            intent.putExtra("extra_device_type_capability", typeWrap.getTypeBean().getCapability());
            intent.putExtra("extra_device_type_category", typeWrap.getTypeBean().getCategory());
            // Overwrites the saved display JSON on each launch, so the started screen reads the
            // data for the current type.
            PreferencesUtil.set("device_type_config_json", JSONObject.toJSONString(typeWrap.getTypeBean().getDisplay()));

            // The context must be an Activity because of this cast.
            ActivityUtils.startActivityForResult((Activity) context, intent, 911, 0, false);
        }
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Unregisters after base teardown so no further events reach this presenter.
        TuyaSdk.getEventBus().unregister(this);
    }

    public boolean isGatewayReady() {
        return mModel.hasGatewayDevice();
    }

    /**
     * Confirming starts gateway configuration only when typeWrap is non-null; cancelling does
     * nothing.
     */
    public void showNoGatewayDialog(final Context context,final DeviceTypeBeanWrapper typeWrap){
        FamilyDialogUtils.showConfirmAndCancelDialog((Activity) context ,
                context.getString(R.string.no_activated_gateway),
                context.getString(R.string.no_activated_gateway_content),
                context.getString(R.string.ty_config),
                context.getString(R.string.ty_cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        if(typeWrap != null) {
                            startGatewayConfig(context, typeWrap);
                        }
                    }

                    @Override
                    public void onCancelClick() {

                    }
                });
    }

    /**
     * Uses the same extras and preference key as startConfigActivity, but without the product id.
     */
    public void startGatewayConfig(Context context, DeviceTypeBeanWrapper typeWrap) {
        Intent intent = new Intent(context, NewDeviceGWConfigActivity.class);
        intent.putExtra("extra_device_type_capability", typeWrap.getTypeBean().getCapability());
        intent.putExtra("extra_device_type_category", typeWrap.getTypeBean().getCategory());
        PreferencesUtil.set("device_type_config_json", JSONObject.toJSONString(typeWrap.getTypeBean().getDisplay()));
        ActivityUtils.startActivityForResult((Activity) context, intent, 911, 0, false);
    }

    public void openGatewayChooser(Context context){
        Intent intent = new Intent(context, DeviceGatewayChooseActivity.class);
        ActivityUtils.startActivity((Activity)context,intent,3,false);
    }
}
