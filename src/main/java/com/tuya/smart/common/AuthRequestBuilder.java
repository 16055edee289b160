/*
 * Gathers name, data bytes, auth state, level and count for an AuthRequest, which build() creates
 * by passing this builder to its constructor. Setters return this so calls chain, and data is
 * cloned on set and on get, with null passed through as null.
 */
package com.tuya.smart.common;

public class AuthRequestBuilder {
    private String name;
    private byte[] data;
    private AuthRequest.AuthState state;
    private int level;
    private int count;

    public String getName() {
        return name;
    }

    public AuthRequestBuilder setName(String name) {
        this.name = name;
        return this;
    }

    public byte[] getData() {
        if (data != null) {
            return data.clone();
        }
        return null;
    }

    /**
     * Copying here means later edits to the caller's array do not change the stored bytes.
     */
    public AuthRequestBuilder setData(byte[] data) {
        if (data != null) {
            this.data = data.clone();
        } else {
            this.data = null;
        }

        return this;
    }

    public AuthRequestBuilder setState(AuthRequest.AuthState state) {
        this.state = state;
        return this;
    }

    public int getLevel() {
        return level;
    }

    public AuthRequestBuilder setLevel(int level) {
        this.level = level;
        return this;
    }

    public AuthRequest build() {
        return new AuthRequest(this);
    }

    public int getCount() {
        return count;
    }

    public AuthRequestBuilder setCount(int count) {
        this.count = count;
        return this;
    }

    public AuthRequest.AuthState getState() {
        return state;
    }
}
