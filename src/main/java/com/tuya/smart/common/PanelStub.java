/*
 * Empty class that declares no members, so instances carry no state.
 */
package com.tuya.smart.common;

public class PanelStub {
}
