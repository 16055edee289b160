/*
 * Receives a chosen value; a true result makes ContentChooseTextManager dismiss.
 */
package com.tuya.smart.uispecs.component.dialog;

public interface IConfirmManager {
    boolean onConfirm(Object value);
}
