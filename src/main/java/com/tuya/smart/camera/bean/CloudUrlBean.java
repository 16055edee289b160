package com.tuya.smart.camera.bean;

/**
 * Where one of the app's web services is served: its key ("ipc", "ipc_device_service"), domain, port and path.
 */
public class CloudUrlBean {
    private String key;
    private String appDomain;
    private int appPort;
    private String uri;

    public String getKey() {
        return key;
    }

    public void setKey(String key) {
        this.key = key;
    }

    public String getAppDomain() {
        return appDomain;
    }

    public void setAppDomain(String appDomain) {
        this.appDomain = appDomain;
    }

    public int getAppPort() {
        return appPort;
    }

    public void setAppPort(int appPort) {
        this.appPort = appPort;
    }

    public String getUri() {
        return uri;
    }

    public void setUri(String uri) {
        this.uri = uri;
    }
}
