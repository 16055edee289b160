package com.syteno.stencil.event.type;

/**
 * Posted when a user was added to a device share.
 */
public class AddUserEventModel {
}
