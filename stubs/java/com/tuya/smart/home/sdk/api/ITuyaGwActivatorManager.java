// Stand-in for the vendor SDK's gateway pairing entry: the search for gateways and the pairing of a gateway's sub-devices.
package com.tuya.smart.home.sdk.api;

import com.tuya.smart.home.sdk.builder.TuyaGwSubDevActivatorBuilder;
import com.tuya.smart.sdk.api.ITuyaActivator;

public interface ITuyaGwActivatorManager {
    ITuyaGwSearcher newSearcher();

    /** Pairs the sub-devices that wait in pairing mode near the gateway of the builder. */
    ITuyaActivator newSubDevActivator(TuyaGwSubDevActivatorBuilder builder);
}
