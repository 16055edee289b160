/*
 * Acts as the factory behind ITuyaBlueMeshConfig. Each call wraps the given builder in a newly
 * created activator or search object, so callers never share instances between calls.
 */
package com.tuya.smart.common;

import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshConfig;
import com.tuya.smart.android.blemesh.api.ITuyaBlueMeshSearch;
import com.tuya.smart.android.blemesh.builder.SearchBuilder;
import com.tuya.smart.android.blemesh.builder.TuyaBlueMeshActivatorBuilder;
import com.tuya.smart.sdk.api.bluemesh.IBlueMeshActivatorListener;
import com.tuya.smart.sdk.api.bluemesh.ITuyaBlueMeshActivator;

public final class BlueMeshConfigImpl implements ITuyaBlueMeshConfig {

    @Override
    public ITuyaBlueMeshActivator newActivator(TuyaBlueMeshActivatorBuilder builder) {
        return new BlueMeshActivator(builder);
    }

    @Override
    public ITuyaBlueMeshActivator newWifiActivator(TuyaBlueMeshActivatorBuilder builder) {
        return new BlueMeshWifiActivator(builder);
    }

    @Override
    public ITuyaBlueMeshSearch newTuyaBlueMeshSearch(SearchBuilder builder) {
        return new BlueMeshSearch(builder);
    }


    /**
     * Unlike the instance methods, this needs neither a builder nor a config instance; the token
     * and listener go straight to a new SimpleBlueMeshActivator.
     */
    public static ITuyaBlueMeshActivator createActivator(String token, IBlueMeshActivatorListener listener) {
        return new SimpleBlueMeshActivator(token, listener);

    }


}
