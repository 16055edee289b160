/*
 * Shows the cloud's country list with phone codes and hands the tapped country to the presenter.
 * Searching does not filter locally. Each edit posts the trimmed text on the SDK event bus, and
 * the rows change only when updateView is called. The presenter is built for the device language
 * once the views are wired, and finishActivity closes the page.
 */
package com.tuya.smart.login.base.activity;

import android.os.Bundle;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.EditText;
import android.widget.ListView;

import com.syteno.stencil.base.activity.BaseActivity;
import com.tuya.smart.login.R;
import com.tuya.smart.login.base.bean.CountryData;
import com.tuya.smart.login.base.view.ICountryView;
import com.tuya.smart.sdk.TuyaSdk;

import java.util.ArrayList;
import java.util.List;
import java.util.Locale;

import unnamed.CountryListPresenter;
import unnamed.CountrySearchEvent;

/**
 * The country/region list: the cloud's countries with their phone codes, narrowed by the search
 * field; a tap hands the country back to the page that opened the list (PHONE_CODE, COUNTRY_NAME,
 * flag_url).
 */
public class CountryListActivity extends BaseActivity implements ICountryView {

    /**
     * Holds the countries in row order, so a row's position indexes the country it shows.
     */
    private final List<CountryData> mShown = new ArrayList<>();
    private ArrayAdapter<String> mAdapter;
    private CountryListPresenter mPresenter;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.login_activity_country_list);
        initToolbar();
        setDisplayHomeAsUpEnabled();
        setTitle(R.string.login_country_region);
        ListView list = (ListView) findViewById(R.id.lv_country);
        mAdapter = new ArrayAdapter<>(this, android.R.layout.simple_list_item_1, new ArrayList<String>());
        list.setAdapter(mAdapter);
        list.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                // The tap passes the CountryData itself, not the row's text.
                mPresenter.finishWithCountry(mShown.get(position));
            }
        });
        ((EditText) findViewById(R.id.et_search)).addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
                // Each keystroke posts a new event with trimmed text, so " ca " and "ca" search
                // the same.
                TuyaSdk.getEventBus().post(new CountrySearchEvent(s.toString().trim()));
            }

            @Override
            public void afterTextChanged(Editable s) {
            }
        });
        // The presenter is created after the adapter, so an updateView during loadCountries finds
        // the adapter set.
        mPresenter = new CountryListPresenter(this, this, Locale.getDefault().getLanguage());
        mPresenter.loadCountries();
    }

    @Override
    public void updateView(List<CountryData> countries) {
        // The backing list and the adapter are both rebuilt from scratch in the same order. A row
        // reads like "Canada  +1", with two spaces.
        mShown.clear();
        mShown.addAll(countries);
        mAdapter.clear();
        for (CountryData country : mShown) {
            mAdapter.add(country.getCountryName() + "  +" + country.getCountryCode());
        }
        mAdapter.notifyDataSetChanged();
    }

    @Override
    public void finishActivity() {
        finish();
    }

    @Override
    protected void onDestroy() {
        super.onDestroy();
        if (mPresenter != null) {
            mPresenter.onDestroy();
        }
    }

    @Override
    protected String getPageName() {
        return "CountryListActivity";
    }

    @Override
    public boolean needLogin() {
        return false;
    }
}
