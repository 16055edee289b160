/*
 * Mutable record describing the device and app that produced a batch of statistics: identifiers,
 * platform and OS, language, screen pixels and density, app and SDK versions, time zone, ttid and
 * IP. Its id is the value an Event's headerId points at, and Data wraps it with the header tag.
 * Every field is a String with no checks, so nulls and any format pass through unchanged.
 */
package com.tuya.smart.stat.bean;

public class FileHeader {

    private String id;
    private String deviceId;
    private String clientId;
    private String platform;
    private String os;
    private String osSystem;
    private String lang;
    /**
     * Pixels and dpi are kept as free text, and no size or density parsing is done here.
     */
    private String pixels;
    private String dpi;
    private String appVersion;

    /**
     * Held as a String rather than a number, so callers pass and receive its text form.
     */
    private String appVersionCode;

    private String sdkVersion;
    private String timeZoneId;
    private String ttid;
    private String ip;


    /**
     * The no-argument constructor leaves every field null until setters fill them.
     */
    public FileHeader() {
    }

    /**
     * All fifteen arguments are Strings taken in field order, so the compiler cannot catch two
     * swapped arguments. Each value is assigned as given.
     */
    public FileHeader(String id, String deviceId, String clientId, String platform, String os, String osSystem, String lang, String pixels, String dpi, String appVersion, String appVersionCode, String sdkVersion, String timeZoneId, String ttid, String ip) {

        this.id = id;
        this.deviceId = deviceId;
        this.clientId = clientId;
        this.platform = platform;
        this.os = os;
        this.osSystem = osSystem;
        this.lang = lang;
        this.pixels = pixels;
        this.dpi = dpi;
        this.appVersion = appVersion;
        this.appVersionCode = appVersionCode;
        this.sdkVersion = sdkVersion;
        this.timeZoneId = timeZoneId;
        this.ttid = ttid;
        this.ip = ip;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getDeviceId() {
        return deviceId;
    }

    public void setDeviceId(String deviceId) {
        this.deviceId = deviceId;
    }

    public String getClientId() {
        return clientId;
    }

    public void setClientId(String clientId) {
        this.clientId = clientId;
    }

    public String getPlatform() {
        return platform;
    }

    public void setPlatform(String platform) {
        this.platform = platform;
    }

    public String getOs() {
        return os;
    }

    public void setOs(String os) {
        this.os = os;
    }

    public String getOsSystem() {
        return osSystem;
    }

    public void setOsSystem(String osSystem) {
        this.osSystem = osSystem;
    }

    public String getLang() {
        return lang;
    }

    public void setLang(String lang) {
        this.lang = lang;
    }

    public String getPixels() {
        return pixels;
    }

    public void setPixels(String pixels) {
        this.pixels = pixels;
    }

    public String getDpi() {
        return dpi;
    }

    public void setDpi(String dpi) {
        this.dpi = dpi;
    }

    public String getAppVersion() {
        return appVersion;
    }

    public void setAppVersion(String appVersion) {
        this.appVersion = appVersion;
    }

    public String getAppVersionCode() {
        return appVersionCode;
    }

    public void setAppVersionCode(String appVersionCode) {
        this.appVersionCode = appVersionCode;
    }

    public String getSdkVersion() {
        return sdkVersion;
    }

    public void setSdkVersion(String sdkVersion) {
        this.sdkVersion = sdkVersion;
    }

    public String getTimeZoneId() {
        return timeZoneId;
    }

    public void setTimeZoneId(String timeZoneId) {
        this.timeZoneId = timeZoneId;
    }

    public String getTtid() {
        return ttid;
    }

    public void setTtid(String ttid) {
        this.ttid = ttid;
    }

    public String getIp() {
        return ip;
    }

    public void setIp(String ip) {
        this.ip = ip;
    }
}
