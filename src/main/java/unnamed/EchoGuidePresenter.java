/*
 * Connects the echo guide view to an EchoGuideModel that receives the presenter's mHandler.
 * onDestroy runs the base teardown first and then releases the model, so the model must not be
 * used after that.
 */
package unnamed;

import android.content.Context;

import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.personal.base.bean.ThirdIntegrationBean;
import com.tuya.smart.personal.base.view.IEchoGuideView;

import java.util.ArrayList;
import java.util.List;

public class EchoGuidePresenter extends BasePresenter {

    private Context context;
    private final IEchoGuideView view;
    private final EchoGuideModel model;

    private List<ThirdIntegrationBean> thirdIntegrations;

    public EchoGuidePresenter(Context cxt, IEchoGuideView view) {
        this.context = cxt;
        this.view = view;

        this.model = new EchoGuideModel(cxt, mHandler);

        this.thirdIntegrations = new ArrayList<ThirdIntegrationBean>();
    }

    public void loadThirdIntegrations() {

    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        model.onDestroy();
    }
}
