package com.syteno.stencil.event.type;

/**
 * The result of a code scan, handed to a device panel.
 */
public class ScanEventModel {

    private String result;
    private String source;

    public ScanEventModel(String result, String source) {
        this.result = result;
        this.source = source;
    }

    public String getResult() {
        return result;
    }

    public String getSource() {
        return source;
    }
}
