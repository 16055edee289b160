/*
 * A mesh authentication request, built by AuthRequestBuilder.build() from the values it holds.
 */
package com.tuya.smart.common;

public class AuthRequest {
    public enum AuthState { IDLE, AUTHENTICATING, AUTHENTICATED, FAILED }

    private final AuthRequestBuilder builder;

    public AuthRequest(AuthRequestBuilder builder) {
        this.builder = builder;
    }
}
