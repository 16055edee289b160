/*
 * Groups third-party integrations into at most two titled sections: a speech-service section for
 * group "1" and a more-services section for every other group. A section with no entries is left
 * out.
 */
package unnamed;

import android.text.TextUtils;

import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.ServiceBean;
import com.tuya.smart.personal.base.bean.SingleServiceBean;
import com.tuya.smart.personal.base.bean.ThirdIntegrationBean;
import com.tuya.smart.personal.base.model.MoreServiceModel;

import java.util.ArrayList;
import java.util.List;

public class MoreServiceModelImpl implements MoreServiceModel {

    @Override
    public List<ServiceBean> buildServices(ArrayList<ThirdIntegrationBean> thirdBeanList) {

        List<ServiceBean> serviceBeanList = new ArrayList<>();
        ServiceBean serviceBean1 = new ServiceBean();
        serviceBean1.setTitle(AppContext.getContext().getString(R.string.personal_speech_service));
        List<SingleServiceBean> oneList = new ArrayList<>();
        List<SingleServiceBean> moreList = new ArrayList<>();

        for (ThirdIntegrationBean beanTem : thirdBeanList) {
            SingleServiceBean serviceBean = new SingleServiceBean();
            serviceBean.setTag("echo");
            serviceBean.setTitle(beanTem.getNameKey());
            serviceBean.setIcon(beanTem.getIconV2());
            serviceBean.setUrl(beanTem.getUrl());

            // Only an iconShow of exactly "0" turns the discount flag off; any other value, null
            // included, turns it on.
            if (TextUtils.equals(beanTem.getIconShow(), "0")) {
                serviceBean.setDiscounts(false);
            } else {
                serviceBean.setDiscounts(true);
            }

            if (TextUtils.equals(beanTem.getGroup(), "1")) {
                oneList.add(serviceBean);
            } else {
                // Outside group "1", an entry whose title key is "personal_push_call_service" gets
                // tag "tag_bug_tel" instead of "echo".
                if (TextUtils.equals(serviceBean.getTitle(), "personal_push_call_service")) {
                    serviceBean.setTag("tag_bug_tel");
                }
                moreList.add(serviceBean);
            }
        }
        serviceBean1.setList(oneList);
        // Sections are added only when non-empty, so the result holds zero, one or two sections,
        // with the speech section first.
        if (oneList.size() > 0) {
            serviceBeanList.add(serviceBean1);
        }

        ServiceBean serviceBean2 = new ServiceBean();
        serviceBean2.setTitle(AppContext.getContext().getString(R.string.personal_more_services));
        serviceBean2.setList(moreList);
        if (moreList.size() > 0) {
            serviceBeanList.add(serviceBean2);
        }

        return serviceBeanList;
    }
}
