/*
 * Empty class with no members, so instances hold no state.
 */
package com.tuya.smart.common;

public class HomeStub {
}
