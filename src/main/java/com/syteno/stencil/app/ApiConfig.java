package com.syteno.stencil.app;

/**
 * The cloud environments the app can talk to.
 */
public class ApiConfig {

    public enum EnvConfig {
        ONLINE,
        PREVIEW,
        DAILY
    }
}
