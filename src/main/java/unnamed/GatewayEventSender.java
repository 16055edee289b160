/*
 * Posts a list of HgwBean gateways, wrapped in a GatewayListEvent, through the inherited
 * EventSender.send.
 */
package unnamed;

import com.tuya.smart.android.hardware.bean.HgwBean;
import com.syteno.stencil.event.EventSender;

import java.util.List;

public class GatewayEventSender extends EventSender {

    public static void sendGatewayList(List<HgwBean> listOfWifiList){
        send(new GatewayListEvent(listOfWifiList));
    }


}
