package com.syteno.stencil.provider;

/**
 * Sub-folders of the deletable cache that hold device-detail files.
 */
public class TuyaGWDetailContentProvider {

    /** Avatar pictures. */
    public static final String CACHE_HEADPIC_PATH = "/headpic";
    /** Device type pictures. */
    public static final String CACHE_DT_PATH = "/dt";
}
