package com.syteno.stencil.component.webview.jsbridge.api;

/**
 * The "Base" object that a browser page exposes to its JavaScript.
 */
public class Base {
}
