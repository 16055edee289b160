/*
 * Callback that delivers two strings and two string lists in one call.
 */
package com.tuya.smart.common;

import java.util.List;

public interface ListCallback {
    void onListResult(String first, String second, List<String> listA, List<String> listB);
}
