/*
 * Extends the confirm callback with a cancel check on a value.
 */
package com.tuya.smart.uispecs.component.dialog;

/**
 * 取消 接口
 */

public interface ICancelAndConfirmManager extends IConfirmManager{
    boolean checkCancel(Object value);
}
