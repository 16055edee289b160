/*
 * Drives the personal-center screen. The constructor wires click handling for six menu rows and
 * the toolbar's left text, and styles the toolbar. onClick turns each row into a navigation call
 * on IPersonView; the two FAQ rows differ only in the URL string resource they pass. The left
 * toolbar text starts logout through PersonalInfoModelImpl, which reports back through mHandler.
 * handleMessage toasts failures (what 3) and runs the local logout sequence on what 4. showAccount
 * fills the account label from the SDK's current user.
 */
package unnamed;

import android.app.Activity;
import android.os.Message;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.bean.Result;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.android.user.bean.User;
import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.view.IPersonView;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.app.Constant;
import com.syteno.stencil.utils.LoginHelper;

public class PersonPresenter extends BasePresenter implements View.OnClickListener {
    private IPersonView view;
    private PersonalInfoModelImpl logoutModel;
    private final Activity activity;
    private TextView accountText;

    public PersonPresenter(Activity activity, View contentView, IPersonView view) {
        this.view = view;
        this.activity = activity;
        logoutModel = new PersonalInfoModelImpl(this.activity, mHandler);

        contentView.findViewById(R.id.lesheng_tv_user_information).setOnClickListener(this);
        contentView.findViewById(R.id.lesheng_tv_robots).setOnClickListener(this);
        contentView.findViewById(R.id.lesheng_tv_assistants).setOnClickListener(this);
        contentView.findViewById(R.id.lesheng_tv_faq).setOnClickListener(this);
        contentView.findViewById(R.id.lesheng_tv_faq2).setOnClickListener(this);
        contentView.findViewById(R.id.lesheng_tv_setting).setOnClickListener(this);

        // The toolbar shows only the centre icon and the left text; the title and right text are
        // hidden. The left text, held in rightTv, acts as the logout button.
        ImageView middleIcon = (ImageView) contentView.findViewById(R.id.toolbar_icon_center);
        middleIcon.setVisibility(View.VISIBLE);
        middleIcon.setBackgroundResource(R.drawable.img_conga_white);

        ((TextView) contentView.findViewById(R.id.toolbar_title)).setVisibility(View.GONE);

        TextView rightTv = (TextView) contentView.findViewById(R.id.toolbar_left);
        rightTv.setVisibility(View.VISIBLE);
        rightTv.setOnClickListener(this);

        ((TextView) contentView.findViewById(R.id.toolbar_right)).setVisibility(View.GONE);

        Toolbar toolbar = (Toolbar)contentView.findViewById(R.id.toolbar_top_view);
        toolbar.setBackgroundColor(ContextCompat.getColor(this.activity, R.color.lesheng_bg_color));

        accountText = (TextView)contentView.findViewById(R.id.lesheng_tv_acount);
    }


    public void showAccount() {
        L.d("SamplePersonalPresente-->", "initPersonalAccount-->");
        User user = TuyaHomeSdk.getUserInstance().getUser();
        // With no logged-in user, the label keeps whatever text it already had.
        if (user == null) {
            return;
        }
        accountText.setText(user.getEmail());
    }


    public void onDestroy() {
         super.onDestroy();
         this.logoutModel.onDestroy();
     }

     public boolean handleMessage(Message msg) {
         // Runs for every message, before the switch, so the logout loading dialog shown in
         // onClick closes whichever way the model answers.
         LoadingDialogUtil.dismissLoading();
         switch (msg.what) {
             case 3:
                 ToastUtil.showToast(this.activity, ((Result)msg.obj).error);
                 break;

             case 4:
                 L.d("SamplePersonalPresente-->", "handleMessage logout-->");
                 logout();
                 break;

            default:
                break;
         }
         return super.handleMessage(msg);
     }

     private void logout() {
         L.d("SamplePersonalPresente-->", "startFinishResource-->");

         // Order matters here. Other activities are finished and LoginHelper clears state with the
         // application context. Then the login route opens with this Activity as its context, so
         // this Activity finishes last.
         Constant.finishOtherActivity();

         LoginHelper.onLogout(TuyaSdk.getApplication());

         FamilyLocationRoute route = new FamilyLocationRoute(this.activity, "login_registerstyle1");
         UrlRouter.open(route);

         this.activity.finish();
     }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.lesheng_tv_user_information) {
            view.goUserInfo();
        } else if(viewId == R.id.lesheng_tv_robots) {
            view.goRobotInfo();
        } else if(viewId == R.id.lesheng_tv_assistants) {
            view.goVirtualAssistants();
        } else if(viewId == R.id.lesheng_tv_faq) {
            String url = activity.getString(R.string.ty_profile_faq_1090_url);
            view.goFAQ(url);
        } else if(viewId == R.id.lesheng_tv_faq2) {
            String url = activity.getString(R.string.ty_profile_faq_1099_url);
            view.goFAQ(url);
        } else if(viewId == R.id.lesheng_tv_setting) {
            view.goSetting();
        } else if(viewId == R.id.toolbar_left) {
            L.d("SamplePersonalPresente-->", "click log out...");
            // The loading dialog stays up until the model's answer reaches handleMessage.
            LoadingDialogUtil.showLoading(activity, R.string.ty_logout_loading);
            logoutModel.logout();
        }
    }
}
