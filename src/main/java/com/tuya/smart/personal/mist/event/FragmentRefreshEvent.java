/*
 * Callback contract for receiving a PersonalRefreshEvent.
 */
package com.tuya.smart.personal.mist.event;

import unnamed.PersonalRefreshEvent;

public interface FragmentRefreshEvent {


    void onEvent(PersonalRefreshEvent event);
}
