// Stand-in for the TUTK P2P library's click listener of its video view.
package com.tutk.IOTC;

public interface MonitorClickListener {
    void OnClick();
}
