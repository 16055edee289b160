/*
 * Turns network credentials into a QR code for a device to scan and also passes them on as a
 * config event. The constructor reads the SSID, password and token from the given bundle. It
 * builds a bitmap whose size is the screen width minus a dip2px(30) margin, shows it on the view
 * and registers on the SDK event bus. onDestroy unregisters and clears the stored bundle. Any
 * bitmap failure only reaches the view as a null image.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.os.Bundle;
import android.view.WindowManager;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.tuyaconfig.base.activity.QCConfigHelpActivity;
import com.tuya.smart.tuyaconfig.base.view.IQRCodeView;
import com.syteno.stencil.event.MessageTipResponseEvent;
import com.syteno.stencil.event.type.MessageTipResponseEventModel;

/**
 * 显示二维码
 */
public class QrCodePresenter extends BasePresenter implements MessageTipResponseEvent {

    private Bitmap qrBitmap;
    private IQRCodeView view;
    private Activity activity;
    private Bundle configBundle;

    public QrCodePresenter(Context context, IQRCodeView view, Bundle bundle) {
        super(context);
        this.view = view;
        activity = (Activity) context;
        this.configBundle = bundle;
        int qrWidth = DensityUtil3.getScreenWidth(context) - DensityUtil3.dip2px(context, 30.0F);
        showQrCode(bundle, qrWidth);
        TuyaSdk.getEventBus().register(this);
    }

    private void showQrCode(Bundle bundle, int w) {
        String ssid = bundle.getString("INTENT_CONFIG_DEV_SSID");
        String password = bundle.getString("INTENT_CONFIG_DEV_PASSWORD");
        String token = bundle.getString("INTENT_CONFIG_DEV_TOKEN");
        // 构建二维码
        qrBitmap = buildQrBitmap(ssid, token, password, w);
        view.showQRCode(qrBitmap);
    }

    public void openHelpPage(Context context) {
        Intent intent = new Intent(context, QCConfigHelpActivity.class);
        // The new-task flag lets this start from a context that is not an Activity.
        intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        context.startActivity(intent);
    }

    //将配网所需的ssid、密码和token通过事件发送出去
    public void sendConfigResult(Context context) {
        // The three values are copied under new keys and sent as event 12. A key missing from the
        // source bundle is copied as null.
        Bundle bundle = new Bundle();
        String ssid = configBundle.getString("INTENT_CONFIG_DEV_SSID");
        String pwd = configBundle.getString("INTENT_CONFIG_DEV_PASSWORD");
        String token = configBundle.getString("INTENT_CONFIG_DEV_TOKEN");
        bundle.putString("extra_key_ssid", ssid);
        bundle.putString("extra_key_pwd", pwd);
        bundle.putString("extra_key_token", token);
        ConfigEventSender.sendIntEventWithBundle(12, bundle);
    }

    //生成包含ssid、密码和token的二维码，width为图像尺寸
    public Bitmap buildQrBitmap(String ssid, String token, String pwd, int width) {
        // The payload is compact JSON with the keys p, s and t. For password a"b, ssid Home and
        // token T1, the text is {"p":"a\"b","s":"Home","t":"T1"}. A null value becomes the four
        // letters null inside the quotes.
        String text = "{\"p\":\"" + escapeJson(pwd)
                + "\",\"s\":\"" + escapeJson(ssid)
                + "\",\"t\":\"" + escapeJson(token) + "\"}";

        Bitmap bitmap = null;
        try {
            bitmap = QrCodeGenerator.createQrCode(text, width);
        } catch (QrEncodeException e) {
            // An encoding failure is only printed, so null is returned and the view is shown a
            // null bitmap.
            e.printStackTrace();
        }
        return bitmap;
    }

    private static String escapeJson(String s) {
        if (s == null) {
            return null;
        }
        // Backslashes are doubled before quotes are escaped. In the reverse order, the backslash
        // added in front of each quote would be doubled too.
        return s.replace("\\", "\\\\").replace("\"", "\\\"");
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // After this, sendConfigResult can no longer read the credentials, so it must be called
        // before destruction.
        configBundle = null;
        TuyaSdk.getEventBus().unregister(this);
    }

    public void setMaxBrightness() {
        WindowManager.LayoutParams params = activity.getWindow().getAttributes();
        // A value of 1 is the top of the window's 0 to 1 screenBrightness range.
        params.screenBrightness = 1;
        activity.getWindow().setAttributes(params);
    }

    @Override
    public void onEventMainThread(MessageTipResponseEventModel eventModel) {
    }
}
