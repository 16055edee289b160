/*
 * Abstract presenter whose subclasses build the launch options Bundle handed to the React Native
 * panel.
 */
package unnamed;

import android.os.Bundle;

import com.tuya.smart.android.mvp.presenter.BasePresenter;

public abstract class RctMeshPanelPresenter extends BasePresenter {

    /**
     * 组装传递给 RN 的 devInfo
     *
     * @return Bundle
     */
    public abstract Bundle getLaunchOptions();
}
