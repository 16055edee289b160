package com.tuya.smart.common;

import java.nio.charset.StandardCharsets;

/**
 * Sends a publish request to the MQTT broker: the encoder transforms the payload and the validator may hold it
 * back. The broker is a server this app cannot reach and nothing in the app opens a connection to it, so a
 * request that may go ends as not connected.
 */
class RequestSender2 implements RequestSender {
    private final PublishConfig config;

    RequestSender2(PublishConfig config) {
        this.config = config;
    }

    @Override
    public void send(ResponseCallback callback) {
        byte[] payload = config.getPayload() == null ? new byte[0] : config.getPayload();
        String message = new String(payload, StandardCharsets.UTF_8);
        if (config.getEncoder() != null) {
            message = config.getEncoder().transform(message);
        }
        if (config.getValidator() != null && !config.getValidator().checkSendAllowed(message, 0, 0)) {
            callback.onFailure(ErrorCodes.ERROR_SEND, "The message may not be sent now");
            return;
        }
        callback.onFailure(ErrorCodes.ERROR_CONNECT_FAILED, "No connection to the broker");
    }
}
