// Stand-in for the vendor SDK's cloud-address provider: the built-in country table.
package com.tuya.smart.android.base.provider;

import com.tuya.smart.android.base.bean.CountryBean;

import java.util.ArrayList;
import java.util.List;

import standin.Countries;

public final class ApiUrlProvider {
    private ApiUrlProvider() {
    }

    public static List<CountryBean> getDefaultCountryData() {
        List<CountryBean> list = new ArrayList<>();
        for (Countries.Country c : Countries.ALL) {
            list.add(new CountryBean(c.code, c.english, c.chinese));
        }
        return list;
    }
}
