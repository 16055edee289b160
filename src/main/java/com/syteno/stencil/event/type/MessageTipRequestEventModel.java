package com.syteno.stencil.event.type;

/**
 * Asks the pairing page that runs the given mode ("from") to show a message tip with a confirm
 * and, if allowed, a cancel button; the answer comes back as a MessageTipResponseEventModel with
 * the same id.
 */
public class MessageTipRequestEventModel {

    private final int from;
    private String id;
    private String tip;
    private String cancelBtTxt;
    private String confirmBtTxt;
    private boolean allowCancel = true;

    public MessageTipRequestEventModel(int from) {
        this.from = from;
    }

    public int getFrom() {
        return from;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getTip() {
        return tip;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public String getCancelBtTxt() {
        return cancelBtTxt;
    }

    public void setCancelBtTxt(String cancelBtTxt) {
        this.cancelBtTxt = cancelBtTxt;
    }

    public String getConfirmBtTxt() {
        return confirmBtTxt;
    }

    public void setConfirmBtTxt(String confirmBtTxt) {
        this.confirmBtTxt = confirmBtTxt;
    }

    public boolean isAllowCancel() {
        return allowCancel;
    }

    public void setAllowCancel(boolean allowCancel) {
        this.allowCancel = allowCancel;
    }
}
