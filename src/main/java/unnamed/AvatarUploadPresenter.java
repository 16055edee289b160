/*
 * Lets the user pick a local image, crop it through CropActivity, compress the returned bitmap,
 * write it to a cache file and hand it to MemberAvatarModel for upload. showChooseDialog hides the
 * camera entry, so picking a local image is the only way in to startCrop, which launches the crop
 * screen with request code 2. The host activity must forward its activity result to
 * handleActivityResult and its permission callback to handleRequestPermissionsResult. If the
 * read-storage check fails, the crop result waits in pendingIntent until permission request code 3
 * reports a grant. The model replies through mHandler, and on success handleMessage gives the view
 * the stored file name and path.
 */
package unnamed;

import android.Manifest;
import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.net.Uri;
import android.os.Message;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.LinearLayout;

import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.family.R;
import com.tuya.smart.family.view.IUploadAvatarView;
import com.tuya.smart.multimedia.crop.CropActivity;
import com.syteno.stencil.provider.TuyaGWDetailContentProvider;
import com.syteno.stencil.utils.CheckPermissionUtils;
import com.syteno.stencil.utils.DialogUtil;
import com.syteno.stencil.utils.ImageUtil;
import com.syteno.stencil.utils.StorageUtil;

import java.io.File;

public class AvatarUploadPresenter extends BasePresenter {

    private Context context;
    private MemberAvatarModel avatarModel;
    private IUploadAvatarView view;
    /**
     * Set in processCroppedImage just before the upload starts and read back in handleMessage case
     * 4. They always hold the latest attempt, so a second upload started before the first replies
     * overwrites them.
     */
    private String imageFileName;
    private String imagePath;

    /**
     * Crop result parked while storage permission is pending; cleared once processed and in
     * onDestroy.
     */
    private Intent pendingIntent;

    public AvatarUploadPresenter(Context context, IUploadAvatarView view){
        super(context);
        this.context = context;
        // The model receives the presenter's mHandler, so its results arrive in handleMessage
        // below.
        avatarModel = new MemberAvatarModel(context, mHandler);
        this.view = view;
    }

    public void showChooseDialog() {
        LayoutInflater inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        LinearLayout panel = (LinearLayout) inflater.inflate(R.layout.dialog_choose_image_source, null);
        final Dialog dialog = new Dialog(context, R.style.Theme_CustomDialog_Animation_Fullscreen);

        // The camera entry is hidden, leaving only the local-image and cancel entries active.
        panel.findViewById(R.id.choose_from_camera).setVisibility(View.GONE);
        panel.findViewById(R.id.choose_from_local).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // A null file means no data Uri is set on the crop intent.
                startCrop(null);
                dialog.dismiss();
            }
        });
        panel.findViewById(R.id.choose_cancel).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });

        DialogUtil.customBottomDialog(dialog, panel, context);
    }

    /**
     * Expects the crop result to carry a Bitmap under the "data" extra, which startCrop requests
     * through "return-data". A null intent or missing extras throws inside the try, and the method
     * returns silently after printing the trace. A null bitmap shows the image-load-failure toast
     * instead.
     */
    public  void processCroppedImage(Intent intent){
        Bitmap imageBitmap;

        try {
            imageBitmap = (Bitmap) intent.getExtras().get("data");
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }
        if(null != imageBitmap) {
            byte[] imageByte = ImageUtil.compressImageOnByteArray(imageBitmap, 200);
            // The first + adds long and int numerically before ".jpg" is appended, so millis 1000
            // plus random 42 gives "1042.jpg". The random part is in the range 0 to 99.
            imageFileName = System.currentTimeMillis() + (int) (Math.random() * 100) + ".jpg";
            imagePath = getCacheFilePath(imageFileName);
            // The upload starts only if the bytes were written to the cache path; a failed write
            // shows a toast and nothing is uploaded.
            if (FileDeleteUtil.writeBytes(imageByte, imagePath)) {
                avatarModel.uploadAvatar(imageFileName, imagePath);
            } else {
                ToastHelper.showToast(context, R.string.image_load_failure);
            }
        }else{
            ToastHelper.showToast(context, R.string.image_load_failure);
        }
    }

    public void handleActivityResult(int requestCode, int resultCode, Intent data) {
        // Request code 2 is the one startCrop uses; resultCode is not examined here.
        if (requestCode == 2){
            CheckPermissionUtils util = new CheckPermissionUtils((Activity) context);
            // When the check fails, the intent is kept and processing resumes in
            // handleRequestPermissionsResult under request code 3.
            if (! util.checkSinglePermission(Manifest.permission.READ_EXTERNAL_STORAGE, 3)) {
                //申请权限
                pendingIntent = data;
                return;
            }
            processCroppedImage(data);
        }
    }

    public void handleRequestPermissionsResult(int requestCode, String[] permissions, int[] grantResults) {
        // Proceeds only for code 3, with an intent waiting, and when CheckPermissionUtils reports
        // the grant; otherwise pendingIntent stays set.
        if (requestCode == 3 && pendingIntent != null
                && new CheckPermissionUtils((Activity) context).onRequestPermissionsResult(permissions, grantResults)) {
            processCroppedImage(pendingIntent);
            // Cleared so that a later permission result cannot process the same crop again.
            pendingIntent = null;
        }
    }

    private void startCrop(File tempFile) {
        // The custom action string is kept, but setClass below makes the intent explicit to
        // CropActivity.
        Intent intent = new Intent("com.syteno.action.CROP");
        if (tempFile != null) {
            intent.setData(Uri.fromFile(tempFile));
        }
        // return-data asks for the bitmap in the result extras, which processCroppedImage reads;
        // outputX and outputY request 50 by 50.
        intent.putExtra("return-data", true);
        intent.putExtra("outputX", 50);
        intent.putExtra("outputY", 50);
        intent.setClass(context, CropActivity.class);
        ((Activity)context).startActivityForResult(intent, 2);
    }

    /**
     * Joins the deletable cache root, the head-picture sub-path and a trailing separator, so a
     * bare file name can be appended directly.
     */
    private String getCacheDirectory() {
        StringBuilder sb = new StringBuilder();
        sb.append(StorageUtil.getTuyaDeletableCacheDirectory());
        sb.append(TuyaGWDetailContentProvider.CACHE_HEADPIC_PATH);
        sb.append(File.separator);
        return sb.toString();
    }

    private String getCacheFilePath(String fileName) {
        StringBuilder sb = new StringBuilder();
        sb.append(getCacheDirectory());
        sb.append(fileName);
        return sb.toString();
    }

    @Override
    public boolean handleMessage(Message msg) {
        // The loading dialog is hidden for every message, before the switch runs.
        LoadingDialogUtil.hideLoading();
        switch (msg.what) {
            // Case 3 shows the model's error text; case 4 is the upload success.
            case 3:
                ToastHelper.showToastText(context, ((Result)msg.obj).error);
                break;
            case 4:
                view.avatarFileName(imageFileName, imagePath);
                break;
        }
        // Codes not handled here still reach the base presenter.
        return super.handleMessage(msg);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        // Drops any parked crop result and releases the model, if one was created.
        pendingIntent = null;
        if(avatarModel != null) {
            avatarModel.onDestroy();
        }
    }
}
