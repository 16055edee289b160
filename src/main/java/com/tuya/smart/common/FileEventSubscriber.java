/*
 * Receiver for FileEvent instances through a single onEvent method.
 */
package com.tuya.smart.common;

public interface FileEventSubscriber {
    public void onEvent(FileEvent event);
}
