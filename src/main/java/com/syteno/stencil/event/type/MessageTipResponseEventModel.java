/*
 * Reply built by EventSender.sendMessageTipResponse and without setters; id and from identify the
 * request it answers, and resConfirmed is true when the user confirmed.
 */
package com.syteno.stencil.event.type;

/**
 * The user's answer to a message tip shown during pairing.
 */
public class MessageTipResponseEventModel {

    private String id;
    private int from;
    private boolean resConfirmed;

    public MessageTipResponseEventModel(String id, int from, boolean resConfirmed) {
        this.id = id;
        this.from = from;
        this.resConfirmed = resConfirmed;
    }

    public String getId() {
        return id;
    }

    public int getFrom() {
        return from;
    }

    public boolean isResConfirmed() {
        return resConfirmed;
    }
}
