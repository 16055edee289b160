/*
 * Event holding the gateway list posted by GatewayEventSender; getGateways returns the same list
 * reference it was given.
 */
package unnamed;

import com.tuya.smart.android.hardware.bean.HgwBean;

import java.util.List;

public class GatewayListEvent {
    private List<HgwBean> gateways;

    public GatewayListEvent(List<HgwBean> gateways) {
        this.gateways = gateways;
    }

    public List<HgwBean> getGateways() {
        return gateways;
    }
}
