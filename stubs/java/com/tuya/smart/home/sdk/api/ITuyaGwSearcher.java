// Stand-in for the vendor SDK's search for gateways on the phone's local network.
package com.tuya.smart.home.sdk.api;

public interface ITuyaGwSearcher {
    /** Starts listening: each gateway found is told once, on the main thread. */
    void registerGwSearchListener(IGwSearchListener listener);

    /** Stops listening. */
    void unRegisterGwSearchListener();
}
