/*
 * Declares one no-argument callback that asks an implementer to refresh itself.
 */
package com.tuya.smart.personal.mist.view;

public interface IFragmentRefreshView {

    void refreshMist();
}
