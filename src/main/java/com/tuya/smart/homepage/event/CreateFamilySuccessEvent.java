/*
 * Callback with one method that receives a CreateFamilyEventModel.
 */
package com.tuya.smart.homepage.event;

import unnamed.CreateFamilyEventModel;

public interface CreateFamilySuccessEvent {
    void onEventMainThread(CreateFamilyEventModel data);
}
