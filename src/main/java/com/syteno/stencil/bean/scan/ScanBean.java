/*
 * Holds the cloud's reading of a scanned code: an action name and untyped data, which each reader
 * must check and cast itself.
 */
package com.syteno.stencil.bean.scan;

/**
 * What a scanned code asks the app to do.
 */
public class ScanBean {

    private String actionName;
    private Object actionData;

    public String getActionName() {
        return actionName;
    }

    public void setActionName(String actionName) {
        this.actionName = actionName;
    }

    public Object getActionData() {
        return actionData;
    }

    public void setActionData(Object actionData) {
        this.actionData = actionData;
    }
}
