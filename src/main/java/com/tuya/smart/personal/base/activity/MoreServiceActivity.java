/*
 * Loads the account's third-party services and lists them as grouped menu rows. loadMoreServices
 * on PersonalBusiness fetches the integrations, and MoreServiceModelImpl turns them into groups.
 * show then builds the menu rows together with a parallel rows list, so that a tapped position can
 * be mapped back to its service. Failures only show the error message. The business object is
 * released in onDestroy.
 */
package com.tuya.smart.personal.base.activity;

import android.os.Bundle;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;

import com.syteno.stencil.adapter.MenuListAdapter;
import com.syteno.stencil.base.activity.BaseActivity;
import com.syteno.stencil.bean.MenuBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.R;
import com.tuya.smart.personal.base.bean.ServiceBean;
import com.tuya.smart.personal.base.bean.SingleServiceBean;
import com.tuya.smart.personal.base.bean.ThirdIntegrationBean;

import java.util.ArrayList;
import java.util.List;

import unnamed.MoreServiceModelImpl;
import unnamed.PersonalBusiness;
import unnamed.ToastUtil;

/**
 * The account's third-party services (route "more_service"), grouped into voice services and more services
 * such as the phone-call notices; a service's page opens in the in-app browser. A service's name is the
 * app's string of its name key.
 */
public class MoreServiceActivity extends BaseActivity {

    private final PersonalBusiness business = new PersonalBusiness();
    /** The service of each row; null for a group's title. */
    private final List<SingleServiceBean> rows = new ArrayList<>();
    private MenuListAdapter adapter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.personal_activity_list);
        initToolbar();
        setTitle(R.string.personal_more_services);
        setDisplayHomeAsUpEnabled();
        adapter = new MenuListAdapter(this, new ArrayList<MenuBean>());
        ListView list = (ListView) findViewById(R.id.personal_list);
        list.setAdapter(adapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // Works only because rows and the adapter's menus were filled in lockstep. A group
                // title's entry is null, so tapping a title does nothing.
                SingleServiceBean service = rows.get(position);
                if (service != null) {
                    startActivity(HybridBrowserActivity.getHybridBrowserIntent(MoreServiceActivity.this, service.getUrl()));
                }
            }
        });
        business.loadMoreServices(new Business.ResultListener<ArrayList<ThirdIntegrationBean>>() {
            @Override
            public void onFailure(BusinessResponse response, ArrayList<ThirdIntegrationBean> services, String apiName) {
                // A failed load leaves the list as it was and shows the server's error message as
                // a toast.
                ToastUtil.showToast(MoreServiceActivity.this, response.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse response, ArrayList<ThirdIntegrationBean> services, String apiName) {
                show(new MoreServiceModelImpl().buildServices(services));
            }
        });
    }

    private void show(List<ServiceBean> groups) {
        List<MenuBean> menus = new ArrayList<>();
        // Cleared together with building a fresh menu list, so a second load never shifts
        // positions out of step.
        rows.clear();
        for (ServiceBean group : groups) {
            MenuBean title = new MenuBean();
            title.setTitle(group.getTitle());
            menus.add(title);
            rows.add(null);
            for (SingleServiceBean service : group.getList()) {
                MenuBean row = new MenuBean();
                // getIdentifier returns 0 when no string resource has that name. For example, a
                // title key with no matching string is shown as the key itself.
                int name = getResources().getIdentifier(service.getTitle(), "string", getPackageName());
                row.setTitle(name == 0 ? service.getTitle() : getString(name));
                // Only services marked as discounts get the offer subtitle; the others get an
                // empty one.
                row.setSubTitle(service.isDiscounts() ? getString(R.string.personal_service_offer) : "");
                menus.add(row);
                rows.add(service);
            }
        }
        adapter.setData(menus);
        // setData alone is followed by an explicit notify so the list redraws with the new rows.
        adapter.notifyDataSetChanged();
    }

    @Override
    protected void onDestroy() {
        business.onDestroy();
        super.onDestroy();
    }

    @Override
    protected String getPageName() {
        return "MoreServiceActivity";
    }
}
