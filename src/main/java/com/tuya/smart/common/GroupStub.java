/*
 * Empty class that declares no members, so instances hold no state.
 */
package com.tuya.smart.common;

public class GroupStub {
}
