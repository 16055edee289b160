package com.syteno.stencil.event.type;

/**
 * Asks pages to refresh; the type tells which part.
 */
public class UIUpdateEventModel {

    private int tpye;

    public UIUpdateEventModel(int tpye) {
        this.tpye = tpye;
    }

    public int getTpye() {
        return tpye;
    }
}
