/*
 * Drives the personal-info screen: it turns menu taps into routes, dialogs or user-setting calls,
 * and it manages avatar capture, cropping and upload. Work that finishes elsewhere comes back
 * through mHandler. PersonalInfoModelImpl and AvatarUploadModel post Result messages that
 * handleMessage applies to the cached user and the view. Code 20 is the shared "rebuild the menu"
 * signal. Photo handling chains through onActivityResult: request 1 (camera) leads to request 2
 * (crop), and that leads to saveCroppedAvatar. When storage permission is missing, the crop result
 * waits in pendingIntent until handlePendingIntent is called.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.os.Message;
import android.provider.MediaStore;
import android.support.annotation.NonNull;
import android.support.v4.content.FileProvider;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.mistbase.bean.MistConfigBean;
import com.tuya.smart.multimedia.crop.CropActivity;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.activity.TerminateHybridBrowserActivity;
import com.tuya.smart.personal.base.model.IPersonalInfoView;
import com.tuya.smart.sdk.TuyaSdk;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.enums.TempUnitEnum;
import com.tuya.smart.uispecs.component.util.FamilyDialogUtils;
import com.syteno.stencil.app.Constant;
import com.syteno.stencil.bean.IMenuBean;
import com.syteno.stencil.bean.MenuBean;
import com.syteno.stencil.event.EventSender;
import com.syteno.stencil.event.type.TemperatureUpdateModel;
import com.syteno.stencil.global.model.AvatarUploadModel;
import com.syteno.stencil.provider.TuyaGWDetailContentProvider;
import com.syteno.stencil.utils.ActivityUtils;
import com.syteno.stencil.utils.CheckPermissionUtils;
import com.syteno.stencil.utils.ImageUtil;
import com.syteno.stencil.utils.LoginHelper;
import com.syteno.stencil.utils.StorageUtil;
import com.syteno.stencil.utils.TemperatureUtils;
import com.syteno.stencil.utils.UmengHelper;

import java.io.File;
import java.io.Serializable;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class PersonalInfoPresenter extends BasePresenter {

    private final Activity activity;
    private PersonalInfoModelImpl infoModel;
    private AvatarUploadModel avatarModel;
    private IPersonalInfoView view;
    /**
     * Read once in the constructor, so later reloads of the configuration manager are not seen
     * here.
     */
    private MistConfigBean mistConfig;
    /**
     * A non-empty value other than "style0" selects the template-based routes for phone binding
     * and password change.
     */
    private String styleName;

    /**
     * The model posts its results to this presenter's mHandler. The configuration is loaded from
     * the bundled style file only if the singleton manager has not loaded one yet, so getConfig is
     * never called before a load attempt.
     */
    public PersonalInfoPresenter(Activity activity, IPersonalInfoView view) {
        super();
        this.activity = activity;
        this.view = view;
        infoModel = new PersonalInfoModelImpl(this.activity, mHandler);
        MistConfigManager configManager = MistConfigManager.getInstance();
        if (!configManager.isLoaded()) {
            configManager.loadConfig(this.activity, "mist_style1_config.json");
        }
        mistConfig = configManager.getConfig();
        styleName = mistConfig.getStyleName();

    }

    /**
     * Rebuilds the menu from the model's current user data and replaces the view's whole list.
     * Handler code 20 routes here.
     */
    public void refreshMenuList() {
        List<MenuBean> menuBeans = infoModel.buildMenus();
        view.updateItemList(menuBeans);
    }

    /**
     * The loading dialog shown here is dismissed by handleMessage, either through updateNickName
     * on code 2 or through the error toasts on codes 1 and 3.
     */
    public void requestNickNameChange(String nickName) {
        LoadingDialogUtil.showLoading(activity, R.string.loading);
        infoModel.updateNickName(nickName);
    }

    /**
     * Writes the new nickname into the SDK's cached user and saves it, so later getUser calls see
     * it. It then broadcasts the change, closes the loading dialog and posts code 20 so the menu
     * shows the new name.
     */
    private void updateNickName(String nickName) {
        User user = TuyaHomeSdk.getUserInstance().getUser();
        user.setNickName(nickName);
        TuyaHomeSdk.getUserInstance().saveUser(user);
        EventSender.personalInfoChanged();

        LoadingDialogUtil.dismissLoading();
        mHandler.sendEmptyMessage(20);
    }

    /**
     * 根据传入的item类型路由到相应页面
     *
     * @param bean 点击的item
     */
    public void onMenuItemClick(IMenuBean bean) {
        // The user is fetched once and shared by the phone, password and gesture branches, which
        // branch on whether its mobile or email is empty.
        User user = TuyaHomeSdk.getUserInstance().getUser();
        switch (bean.getTag()) {
            case "timezone":// 时区
                break;
            case "temperature_unit": {
                // Index order matters: position 0 becomes Celsius and position 1 becomes
                // Fahrenheit in onItemChosen, and the same index is stored locally on success.
                final String[] units = new String[]{
                        "\u2103", "\u2109"
                };
                // Falls back to index 0 when the stored sign matches neither entry.
                int selected = 0;
                for (int i = 0; i < units.length; i++) {
                    if (TextUtils.equals(units[i], TemperatureUtils.getTempUnitSign())) {
                        selected = i;
                        break;
                    }
                }
                FamilyDialogUtils.showChoiceDialog(activity, TuyaSdk.getApplication().getString(R.string.temperature_unit), "", units,
                        selected, new FamilyDialogUtils.SingleChoiceDialogListener() {
                            @Override
                            public void onItemChosen(int i) {
                                // Any index other than 0 counts as Fahrenheit.
                                TempUnitEnum unit;
                                if (i == 0) {
                                    unit = TempUnitEnum.Celsius;
                                } else {
                                    unit = TempUnitEnum.Fahrenheit;
                                }
                                TuyaHomeSdk.getUserInstance().setTempUnit(unit, new IResultCallback() {
                                    // Failure is only logged, so the local unit and the menu keep
                                    // their previous value.
                                    @Override
                                    public void onError(String errorCode, String errorMessage) {
                                        Log.i("PersonalInfoPresenter", "errorMsg is: " + errorMessage);
                                    }

                                    @Override
                                    public void onSuccess() {
                                        // The local unit is updated only after the server accepts
                                        // it. Other screens are then told through the event bus
                                        // and the home route, and code 20 refreshes the menu label
                                        // last.
                                        TemperatureUtils.setTempUnit(units[i]);
                                        TuyaSdk.getEventBus().post(new TemperatureUpdateModel());

                                        Bundle homeBundle = new Bundle();
                                        homeBundle.putString("action", "temperature_update");
                                        homeBundle.putString("unit", units[i]);
                                        UrlRouter.execute(UrlRouter.makeRoute(activity, "homeAction", homeBundle));

                                        // 刷新UI
                                        mHandler.sendEmptyMessage(20);
                                    }
                                });
                            }

                            @Override
                            public void onNoneChosen() {

                            }
                        });
            }
            break;
            case "change_gesture":
                // 重新设置手势密码
                GesturePasswordHelper.resetGesturePassword(activity);
                break;
            case "bind_phone": {
                String target;
                // An empty mobile means the user binds a number for the first time; otherwise the
                // number is changed. The choice is used only on the plain "style0" or no-style
                // path.
                if (TextUtils.isEmpty(user.getMobile())) {// 绑定手机号
                    target = "bind_cellphone";
                } else {// 更改手机号
                    target = "bind_cellphone_change";
                }
                // On template styles the route is the same whether or not a mobile exists, so the
                // choice of target above has no effect here.
                if (!TextUtils.isEmpty(styleName) && !"style0".equals(styleName)) {
                    //绑定手机
                    Map<String, Object> data = new HashMap<>();
                    data.put("mode", "phone_bind");

                    Bundle bundle = new Bundle();
                    bundle.putString("_title_", activity.getString(R.string.mobile_binding));
                    bundle.putString("_template_id_", mistConfig.getPhoneBind().getName());
                    bundle.putString("_template_json_", "");
                    bundle.putSerializable("_template_data_", (Serializable) data);
                    bundle.putBoolean("_scroll_", false);
                    bundle.putBoolean("_needlogin_", true);
                    bundle.putString("style", mistConfig.getStyleName());

                    // The route name joins "bind_cellphone" with "style1", giving
                    // "bind_cellphonestyle1".
                    FamilyLocationRoute route = new FamilyLocationRoute(
                            activity, "bind_cellphone" + "style1");
                    route.putExtras(bundle);
                    UrlRouter.execute(route);
                } else {
                    UrlRouter.open(activity, target);
                }
            }
            break;
            case "nick_name":
                // Gives the view the current nickname to edit. The change itself comes back
                // through requestNickNameChange.
                view.reNickName(infoModel.getNickName());

                break;
            case "change_password":
                // Mobile takes priority over email. A user with both is sent down the phone path,
                // and a user with neither is prompted to bind a phone.
                if (!TextUtils.isEmpty(user.getMobile())) {
                    String name = LanguageUtil.formatPhoneNumber(user.getMobile());
                    if (!TextUtils.isEmpty(styleName) && !"style0".equals(styleName)) {
                        //模板name为change_password
                        Map<String, Object> data = new HashMap<>();
                        data.put("username", name);
                        data.put("countryCode", user.getPhoneCode());
                        // The templated and plain paths both pass mode 2. isPhoneType separates
                        // phone from email in the template data.
                        data.put("mode", 2);
                        data.put("isPhoneType", true);
                        data.put("title", activity.getString(R.string.ty_input_validate_code));
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("obj", (Serializable) data);
                        FamilyLocationRoute route = new FamilyLocationRoute(activity, "change_password").putExtras(bundle);
                        UrlRouter.execute(route.setRequestCode(0));
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_country_code", user.getPhoneCode());
                        bundle.putString("extra_account", name);
                        bundle.putInt("extra_account_confirm_mode", 2);
                        // Platform 1 marks a phone account. The email branch below passes 0 with
                        // the same confirm mode.
                        bundle.putInt("extra_account_platform", 1);
                        FamilyLocationRoute route = new FamilyLocationRoute(activity, "account_confirm").putExtras(bundle);
                        UrlRouter.execute(route.setRequestCode(0));
                    }
                } else if (!TextUtils.isEmpty(user.getEmail())) {
                    String email = user.getEmail();
                    if (!TextUtils.isEmpty(styleName) && !"style0".equals(styleName)) {
                        //模板name为change_password
                        Map<String, Object> data = new HashMap<>();
                        data.put("username", email);
                        data.put("countryCode", user.getPhoneCode());
                        data.put("mode", 2);
                        data.put("isPhoneType", false);
                        data.put("title", activity.getString(R.string.ty_input_validate_code));
                        Bundle bundle = new Bundle();
                        bundle.putSerializable("obj", (Serializable) data);
                        FamilyLocationRoute route = new FamilyLocationRoute(activity, "change_password").putExtras(bundle);
                        UrlRouter.execute(route.setRequestCode(0));
                    } else {
                        Bundle bundle = new Bundle();
                        bundle.putString("extra_country_code", user.getPhoneCode());
                        bundle.putString("extra_account", email);
                        bundle.putInt("extra_account_confirm_mode", 2);
                        bundle.putInt("extra_account_platform", 0);
                        FamilyLocationRoute route = new FamilyLocationRoute(activity, "account_confirm").putExtras(bundle);
                        UrlRouter.execute(route.setRequestCode(0));
                    }
                } else {
                    // Password change needs a mobile or an email to confirm, so the user is asked
                    // to bind a phone instead.
                    showBindPhoneDialog();
                }


                break;
            case "gesture_password":
                // 未绑定手机号和邮箱时提示绑定
                if (TextUtils.isEmpty(user.getEmail()) && TextUtils.isEmpty(user.getMobile())) {
                    showBindPhoneDialog();
                } else {
                    UrlRouter.open(activity, bean.getTarget());
                }
                break;
            case "terminate_account":
                FamilyDialogUtils.showBottomPopupWindow(activity, true, activity.getString(R.string.second_confirm_terminate_account),
                        activity.getString(R.string.terminate_account_introductions),
                        null, null, activity.getString(R.string.ty_confirm), "", new FamilyDialogUtils.PopWindowListener() {
                            @Override
                            public void onFirstItemClick() {

                            }

                            @Override
                            public void onSecondItemClick() {

                            }

                            // Only the confirm entry acts. It opens the account-termination page
                            // in a browser activity, and the other callbacks do nothing.
                            @Override
                            public void onThirdItemClick() {
                                Intent intent = new Intent(activity, TerminateHybridBrowserActivity.class);
                                intent.putExtra("Uri", "https://app.example/faq/logoff");
                                ActivityUtils.startActivity(activity, intent, 0, false);
                            }

                            @Override
                            public void onCancel() {

                            }
                        }, activity.getWindow().getDecorView().findViewById(android.R.id.content));
                break;
        }
    }

    /**
     * Each button records an analytics event. Confirm routes to phone binding, using the template
     * route when styleName is non-empty and not "style0", and the plain "bind_cellphone" page
     * otherwise.
     */
    private void showBindPhoneDialog() {
        FamilyDialogUtils.showConfirmDialog(
                activity,
                activity.getString(R.string.ty_bind_phone_num),
                activity.getString(R.string.ty_not_bind_phone_num),
                activity.getString(R.string.ty_bind_phone_num_now),
                activity.getString(R.string.cancel),
                new FamilyDialogUtils.ConfirmAndCancelListener() {
                    @Override
                    public void onConfirmClick() {
                        UmengHelper.event(activity, "event_person_info_change_key_bind");

                        if (!TextUtils.isEmpty(styleName) && !styleName.equals("style0")) {
                            //绑定手机号
                            Map<String, Object> data = new HashMap<>();
                            data.put("mode", "phone_bind");

                            Bundle bundle = new Bundle();
                            bundle.putString("_title_", activity.getString(R.string.mobile_binding));
                            bundle.putString("_template_id_", mistConfig.getPhoneBind().getName());
                            bundle.putString("_template_json_", "");
                            bundle.putSerializable("_template_data_", (Serializable) data);
                            bundle.putBoolean("_scroll_", false);
                            bundle.putBoolean("_needlogin_", true);
                            bundle.putInt("style", 2);

                            FamilyLocationRoute route = new FamilyLocationRoute(
                                    activity, "bind_cellphone" + "style1");
                            UrlRouter.execute(route.putExtras(bundle));
                        } else {
                            UrlRouter.execute(new FamilyLocationRoute(activity, "bind_cellphone"));
                        }
                    }

                    @Override
                    public void onCancelClick() {
                        UmengHelper.event(activity, "event_person_info_change_cancel");
                    }
                }
        );
    }

    /**
     * The view is told first, then the model starts the logout. Handler code 4 finishes it in
     * logoutAndGoToLogin.
     */
    public void logout() {
        L.d("PersonalInfoPresenter-->", "logout-->");
        view.onLogout(null);
        infoModel.logout();
    }

    /**
     * Finishes the other activities, clears the login state, opens the style-specific login page
     * and finally closes this activity.
     */
    private void logoutAndGoToLogin() {
        Constant.finishOtherActivity();
        LoginHelper.onLogout(TuyaSdk.getApplication());
        String path = "login_register";
        if (!TextUtils.isEmpty(styleName)) {
            // "style1", "style2" and "family" use "login_registerstyle1". Any other value, such as
            // "style0", or an empty or null style, keeps "login_register".
            if ("style1".equals(styleName) || "style2".equals(styleName) || "family".equals(styleName)) {
                path = "login_registerstyle1";
            }
        }
        UrlRouter.execute(new FamilyLocationRoute(activity, path));
        activity.finish();
    }

    /**
     * Both models are shut down, and the avatar model only if an upload ever created it. Clearing
     * pendingIntent stops a stored crop result from being saved later.
     */
    @Override
    public void onDestroy() {
        super.onDestroy();
        infoModel.onDestroy();
        if (avatarModel != null)
            avatarModel.onDestroy();
        pendingIntent = null;
    }

    @Override
    public boolean handleMessage(Message msg) {
        // Every message is cast to Result up front. Codes 20 and 6 carry no object, so result is
        // null and is never read for them.
        Result result = (Result) msg.obj;
        switch (msg.what) {
            // The model's nickname success carries the new name as the Result object.
            case 2: {
                String obj = (String) result.getObj();
                updateNickName(obj);
                break;
            }
            case 1: {
                ToastUtil.showToast(activity, result.error);
                LoadingDialogUtil.dismissLoading();
                break;
            }
            case 3: {
                ToastUtil.showToast(activity, result.error);
                LoadingDialogUtil.dismissLoading();
                break;
            }
            case 20:
                refreshMenuList();
                break;
            case 4: {
                logoutAndGoToLogin();
                break;
            }
            case 5: {
                ToastUtil.showToast(activity, result.error);
            }
            break;
            // Code 6 only re-posts 20, so the menu refresh runs on a later pass through the
            // handler.
            case 6: {
                mHandler.sendEmptyMessage(20);
                break;
            }
            // Avatar upload success: the returned picture string is saved into the cached user,
            // broadcast, shown in the view, and the upload's loading dialog is closed.
            case 20001: {
                String headPic = (String) result.getObj();
                User user = TuyaHomeSdk.getUserInstance().getUser();
                user.setHeadPic(headPic);
                TuyaHomeSdk.getUserInstance().saveUser(user);

                EventSender.personalInfoChanged();


                view.updateHeadPic(headPic);
                LoadingDialogUtil.dismissLoading();
                break;
            }
            case 10000: {
                ToastUtil.showToast(activity, result.error);
                LoadingDialogUtil.dismissLoading();
                break;
            }
            default:
                break;
        }
        // The base presenter still gets every message after this switch.
        return super.handleMessage(msg);
    }

    /**
     * 选择照片的dialogListener
     *
     * @param dialogView 选择照片的对话框
     * @return 点击监听
     */
    public View.OnClickListener createPhotoDialogListener(final Dialog dialogView) {
        // Camera and gallery choices need different permissions. The dialog is dismissed after any
        // click, even one whose permission request is still pending.
        return new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                if (R.id.choose_from_camera == v.getId()) {
                    // Because && short-circuits, storage permission (request 5) is asked for only
                    // once camera permission (request 13) is already granted.
                    if (CheckPermissionUtils.requestPermission(activity, Manifest.permission.CAMERA, 13,
                            activity.getString(R.string.ty_set_photo))
                            && CheckPermissionUtils.requestPermission(activity,
                            Manifest.permission.READ_EXTERNAL_STORAGE, 5,
                            activity.getString(R.string.ty_set_read_external_permission))) {
                        takePhoto();
                    }
                } else if (R.id.choose_from_local == v.getId()) {
                    if (CheckPermissionUtils.requestPermission(activity,
                            Manifest.permission.READ_EXTERNAL_STORAGE, 6,
                            activity.getString(R.string.ty_set_read_external_permission))) {
                        cropPhoto(null);
                    }
                }
                dialogView.dismiss();
            }
        };
    }

    /**
     * Returns null when the app has no external cache directory. From API 24 it builds a content
     * Uri through the FileProvider authority "<package>.provider"; below that it uses a plain file
     * Uri.
     */
    private static Uri getPhotoUri(@NonNull Context context, File file) {
        Uri uri = null;
        File dir = context.getExternalCacheDir();
        if (dir != null) {
            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                String packageName = context.getApplicationContext().getPackageName();
                String authority = packageName + ".provider";
                uri = FileProvider.getUriForFile(context, authority, file);
            } else {
                uri = Uri.fromFile(file);
            }
        }
        return uri;
    }

    /**
     * The camera writes straight to the per-user head-picture file, which request code 1 in
     * onActivityResult hands to the cropper.
     */
    private void takePhoto() {
        Intent intent = new Intent(MediaStore.ACTION_IMAGE_CAPTURE);
        File file = new File(this.getHeadPicPath());
        // Any earlier capture is removed so a stale picture cannot be cropped if the camera writes
        // nothing.
        if (file.exists()) {
            FileDeleteUtil.deleteFile(file);
        }
        ensureHeadPicDir();
        intent.putExtra(MediaStore.EXTRA_OUTPUT, getPhotoUri(activity, file));
        activity.startActivityForResult(intent, 1);
    }

    /**
     * With a file, the cropper gets that image as its data. With null, CropActivity starts with no
     * input image. Either way it asks for the 50×50 result in the returned extras, and request
     * code 2 brings that result back.
     */
    private void cropPhoto(File f) {
        Intent intent = new Intent("com.syteno.action.CROP");
        if (f != null) {
            Uri uri = Uri.fromFile(f);
            intent.setData(uri);
        }
        intent.putExtra("return-data", true);
        intent.putExtra("outputX", 50);
        intent.putExtra("outputY", 50);
        intent.setClass(activity, CropActivity.class);
        activity.startActivityForResult(intent, 2);
    }

    /**
     * Every head-picture path lives under this directory, which ends with a separator so file
     * names can be appended directly.
     */
    private String getHeadPicDir() {
        return StorageUtil.getTuyaDeletableCacheDirectory() + TuyaGWDetailContentProvider.CACHE_HEADPIC_PATH + File.separator;
    }

    private String getHeadPicPath() {
        return this.getHeadPicDir() + TuyaHomeSdk.getUserInstance().getUser().getUid();
    }

    /**
     * A separate "temp"-prefixed file holds the compressed upload, so the camera file and the
     * upload file never overwrite each other.
     */
    private String getTempPicPath() {
        return this.getHeadPicDir() + "temp" + TuyaHomeSdk.getUserInstance().getUser().getUid();
    }

    private void ensureHeadPicDir() {
        File headPicDir = new File(getHeadPicDir());
        if (!headPicDir.exists()) {
            headPicDir.mkdirs();
        }
    }

    /**
     * Only RESULT_OK is handled; a cancelled camera or cropper is ignored.
     */
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        CheckPermissionUtils checkPermissionUtils = new CheckPermissionUtils(activity);
        if (resultCode == Activity.RESULT_OK) {
            switch (requestCode) {
                // The camera has finished writing the head-picture file, so that file is sent on
                // to cropping.
                case 1:
                    File photoFile = new File(this.getHeadPicPath());
                    this.cropPhoto(photoFile);
                    break;

                case 2:
                    //check permission
                    if (checkPermissionUtils.checkSinglePermission(android.Manifest.permission.READ_EXTERNAL_STORAGE, 3)) {
                        saveCroppedAvatar(data);
                    } else {
                        // pending the data intent and wait callback
                        pendingIntent = data;
                    }
                    break;

                // A result arriving with request code 3 saves the avatar only if storage
                // permission is now held; otherwise it is dropped.
                case 3:
                    if (checkPermissionUtils.hasPermission(android.Manifest.permission.READ_EXTERNAL_STORAGE)) {
                        saveCroppedAvatar(data);
                    }
                    break;
                // Tells the model the nickname was changed on another screen.
                case 4:
                    infoModel.onNickNameAltered();
                    break;
                // Any other request code that returns RESULT_OK shows the network-error toast.
                default:
                    ToastUtil.showToastRes(activity, R.string.ty_network_error);
                    break;
            }
        }
    }

    /**
     * Holds at most one crop result waiting for storage permission. It is cleared after use and in
     * onDestroy.
     */
    private Intent pendingIntent;

    /**
     * Replays the stored crop result once and clears it, so repeated calls save nothing more.
     */
    public void handlePendingIntent() {
        if (pendingIntent != null) {
            // save cropped avatar
            saveCroppedAvatar(pendingIntent);
            pendingIntent = null;
        }
    }

    /**
     * Reads the bitmap from the "data" extra, compresses it, writes it to the temp path and starts
     * the upload. Success or failure comes back as handler code 20001 or 10000.
     */
    public void saveCroppedAvatar(Intent data) {
        Bitmap photo = null;
        try {
            // A null intent or missing extras throws here. The exception is swallowed, leaving
            // photo null, so the image-load failure toast is shown.
            photo = (Bitmap) data.getExtras().get("data");
        } catch (Exception e) {
            e.printStackTrace();
        }
        if (photo != null) {
            byte[] buff = ImageUtil.compressImageOnByteArray(photo, 200);
            if (FileDeleteUtil.writeBytes(buff, this.getTempPicPath())) {
                // The upload name is uid, then current millis, then a number from 0 to 99. For
                // example, uid "ab", millis 1000 and random 0.42 give "ab100042".
                String fileName = TuyaHomeSdk.getUserInstance().getUser().getUid() + System.currentTimeMillis() + (int) (Math.random() * 100);
                LoadingDialogUtil.showLoading(activity, R.string.loading);
                AvatarUploadModel avatarLoader = getAvatarUploadModel();
                avatarLoader.upload(fileName, new File(this.getTempPicPath()));
            } else {
                ToastUtil.showToastRes(activity, R.string.image_load_failure);
            }
        } else {
            ToastUtil.showToastRes(activity, R.string.image_load_failure);
        }
    }

    /**
     * Created lazily on the first upload and reused, so onDestroy must null-check it.
     */
    private AvatarUploadModel getAvatarUploadModel() {
        if (avatarModel == null) {
            avatarModel = new AvatarUploadModel(activity, mHandler);
        }

        return avatarModel;
    }

    /**
     * Starts the camera directly, without the permission checks done in createPhotoDialogListener.
     */
    public void onTakePhotoClick() {
        takePhoto();
    }

    public void onPickFromLocal() {
        cropPhoto(null);
    }
}
