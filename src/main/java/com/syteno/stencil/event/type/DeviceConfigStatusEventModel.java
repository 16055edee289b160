/*
 * Pairing status event built only through four static factories, each of which fixes the status
 * code and fills just the fields that status uses. Mode and status are final, while devId,
 * errorCode and error are set once inside a factory and have no setters, so a posted model does
 * not change afterwards.
 */
package com.syteno.stencil.event.type;

import com.tuya.smart.sdk.enums.ActivatorModelEnum;

/**
 * A step of device pairing: 1 = the device was configured, 2 = pairing failed, 3 = the device was
 * bound to the account, 4 = the device was found.
 */
public class DeviceConfigStatusEventModel {

    public static final int STATUS_CONFIG_SUCCESS = 1;
    public static final int STATUS_CONFIG_FAILURE = 2;
    public static final int STATUS_BIND_SUCCESS = 3;
    public static final int STATUS_FIND_SUCCESS = 4;

    private final ActivatorModelEnum mode;
    private final int status;
    private String devId;
    private String errorCode;
    private String error;

    /**
     * Private so that a status can only be created together with its fields, through the factories
     * below.
     */
    private DeviceConfigStatusEventModel(ActivatorModelEnum mode, int status) {
        this.mode = mode;
        this.status = status;
    }

    public static DeviceConfigStatusEventModel configSuccess(ActivatorModelEnum mode, String devId) {
        DeviceConfigStatusEventModel model = new DeviceConfigStatusEventModel(mode, STATUS_CONFIG_SUCCESS);
        model.devId = devId;
        return model;
    }

    /**
     * The only factory that sets errorCode and error; devId stays null here, while the other three
     * factories leave both error fields null.
     */
    public static DeviceConfigStatusEventModel configFailure(ActivatorModelEnum mode, String errorCode, String error) {
        DeviceConfigStatusEventModel model = new DeviceConfigStatusEventModel(mode, STATUS_CONFIG_FAILURE);
        model.errorCode = errorCode;
        model.error = error;
        return model;
    }

    public static DeviceConfigStatusEventModel bindSuccess(ActivatorModelEnum mode, String devId) {
        DeviceConfigStatusEventModel model = new DeviceConfigStatusEventModel(mode, STATUS_BIND_SUCCESS);
        model.devId = devId;
        return model;
    }

    public static DeviceConfigStatusEventModel findSuccess(ActivatorModelEnum mode, String devId) {
        DeviceConfigStatusEventModel model = new DeviceConfigStatusEventModel(mode, STATUS_FIND_SUCCESS);
        model.devId = devId;
        return model;
    }

    public ActivatorModelEnum getMode() {
        return mode;
    }

    public int getStatus() {
        return status;
    }

    /**
     * Null for a failure event, so check getStatus() before using it.
     */
    public String getDevId() {
        return devId;
    }

    public String getErrorCode() {
        return errorCode;
    }

    public String getError() {
        return error;
    }
}
