/*
 * Loads the country list for a language, filters it on search events and hands the chosen country
 * back to the calling activity as a result. allCountries holds every loaded country, and
 * filteredCountries is rebuilt from it on each search. Search events arrive through the SDK event
 * bus, which the constructor registers with and onDestroy unregisters from, so these two calls
 * must stay paired.
 */
package unnamed;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.widget.Toast;

import com.tuya.smart.android.common.utils.TuyaUtil;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.login.base.api.IGetCountryListCallback;
import com.tuya.smart.login.base.bean.CountryData;
import com.tuya.smart.login.base.event.CountrySelectEvent;
import com.tuya.smart.login.base.view.ICountryView;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.bean.CountryBean;

import java.util.ArrayList;
import java.util.List;

public class CountryListPresenter extends BasePresenter implements CountrySelectEvent {
    /**
     * Master list filled only by loadCountries; package-visible so code in the same package can
     * read it.
     */
    final List<CountryData> allCountries = new ArrayList<>();
    private final Context context;
    private final ICountryView view;
    /**
     * Reused for every search, so the view receives the same list object each time.
     */
    private List<CountryData> filteredCountries = new ArrayList<>();
    private String language;

    public CountryListPresenter(Context context, ICountryView view, String language) {
        this.context = context;
        this.view = view;
        TuyaSdk.getEventBus().register(this);
        this.language = language;
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        TuyaSdk.getEventBus().unregister(this);
    }

    public void loadCountries() {
        CountryListBusiness business = new CountryListBusiness();
        // Cleared before the request so that reloading does not append duplicates. On error the
        // view is given this cleared list.
        allCountries.clear();
        business.getCountryList(language, new IGetCountryListCallback() {
            @Override
            public void onSuccess(ArrayList<CountryBean> countries) {
                for (CountryBean bean : countries) {
                    // The bean's Chinese name becomes the display name and its spelling becomes
                    // the pinyin used by search.
                    allCountries.add(new CountryData(bean.getChinese(), bean.getCode(), bean.getFlagUrl(), bean.getSpell()));
                }
                view.updateView(allCountries);
            }

            @Override
            public void onError(String errCode, String errMsg) {
                Toast.makeText(context, errMsg, Toast.LENGTH_SHORT).show();
                view.updateView(allCountries);
            }
        });
    }

    /**
     * @param event search Event
     */
    @Override
    public void onEvent(CountrySearchEvent event) {
        // Matching ignores case. A country is kept if its name contains the keyword, or its pinyin
        // does when the locale is Chinese, or else its phone code does. For example, keyword "86"
        // keeps any country whose code contains "86". An empty keyword keeps all countries.
        String code;
        boolean containsWord;
        String word = event.getKeyword().toUpperCase();
        boolean isZh = TuyaUtil.isZh(context);
        filteredCountries.clear();
        for (CountryData bean : allCountries) {
            containsWord = bean.getCountryName().toUpperCase().contains(word);
            if (containsWord || (isZh && bean.getPinyin().toUpperCase().contains(word))) {
                filteredCountries.add(bean);
                // Skips the code test so that a country matching on name is not added twice.
                continue;
            }

            code = bean.getCountryCode().toUpperCase();
            if (code.contains(word)) {
                filteredCountries.add(bean);
            }
        }
        view.updateView(filteredCountries);
    }


    /**
     * context must be an Activity. A non-null bean returns RESULT_OK with the three extras, null
     * returns RESULT_CANCELED, and the view closes in both cases.
     */
    public void finishWithCountry(CountryData bean) {
        if (bean != null) {
            Intent intent = new Intent();
            intent.putExtra("PHONE_CODE", bean.getCountryCode());
            intent.putExtra("COUNTRY_NAME", bean.getCountryName());
            intent.putExtra("flag_url", bean.getCountryFlagUrl());
            ((Activity) context).setResult(Activity.RESULT_OK, intent);
        } else {
            ((Activity) context).setResult(Activity.RESULT_CANCELED);
        }
        view.finishActivity();
    }
}
