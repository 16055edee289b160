package com.syteno.stencil.global.model;

/**
 * Told when an action succeeded, with its result (e.g. a device's new name).
 */
public interface ISuccessCallback {
    void onSuccess(Object result);
}
