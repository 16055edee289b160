/*
 * Mutable holder for the state of one Wi-Fi configuration step, read and written through plain
 * getters and setters that apply no checks and keep no rule between the fields.
 */
package com.tuya.smart.common;

public class WifiConfigState {

    private String name;
    /**
     * Starts at -1 until setCode is called, so an unset code differs from a code of 0.
     */
    private int code = -1;
    private boolean success;
    private boolean retry;
    private String message;
    private boolean paused;
    /**
     * Stored exactly as given; no range is enforced here, so callers decide the scale.
     */
    private int progress;
    private boolean done;

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public int getCode() {
        return code;
    }

    public void setCode(int code) {
        this.code = code;
    }

    public boolean isSuccess() {
        return success;
    }

    public void setSuccess(boolean success) {
        this.success = success;
    }

    public String getMessage() {
        return message;
    }

    public void setMessage(String message) {
        this.message = message;
    }

    public boolean isRetry() {
        return retry;
    }

    public void setRetry(boolean retry) {
        this.retry = retry;
    }

    public boolean isPaused() {
        return paused;
    }

    public void setPaused(boolean paused) {
        this.paused = paused;
    }

    public int getProgress() {
        return progress;
    }

    public void setProgress(int progress) {
        this.progress = progress;
    }

    public void setDone(boolean done) {
        this.done = done;
    }

    public boolean isDone() {
        return done;
    }

    /**
     * These four constants hold the values 0 to 3; no method in this class reads them.
     */
    public static final int TYPE_0 = 0;

    public static final int TYPE_1 = 1;

    public static final int TYPE_2 = 2;

    public static final int TYPE_3 = 3;

}
