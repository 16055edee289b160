package com.tuya.smart.login.base.event;

import unnamed.CountrySearchEvent;

/** Takes the keyword typed into the country list's search field (posted on the SDK's event bus). */
public interface CountrySelectEvent {

    void onEvent(CountrySearchEvent event);
}
