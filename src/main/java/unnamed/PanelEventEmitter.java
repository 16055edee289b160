/*
 * Forwards native device, network, Bluetooth, lifecycle, scan and member events to the React
 * Native side as named events with WritableMap payloads. Every emit method uses the same guard. It
 * does nothing until setReactContext has supplied a context, and nothing while that context has no
 * active Catalyst instance. Events raised before the bridge is attached or after it is torn down
 * are therefore dropped, not queued. MapConverter builds and delivers each payload, and the owning
 * presenter calls these methods from its event-bus and broadcast callbacks.
 */
package unnamed;

import com.facebook.react.bridge.Arguments;
import com.facebook.react.bridge.ReactContext;
import com.facebook.react.bridge.WritableMap;
import com.tuya.smart.android.common.utils.L;
import com.tuya.smart.android.mvp.presenter.BasePresenter;
import com.tuya.smart.home.sdk.bean.MemberBean;
import com.tuya.smart.panel.base.presenter.IRNPanelEvent;
import com.syteno.stencil.event.type.ScanEventModel;

public class PanelEventEmitter extends BasePresenter implements IRNPanelEvent {

    /**
     * Set only through setReactContext and null until then, which makes every emit call a no-op.
     */
    private ReactContext reactContext;

    public void emitDpDataChange(String dps) {
        if(reactContext == null){
            return;
        }
        // A context can exist without a live bridge, and the event would then have nowhere to go,
        // so it is silently discarded.
        if(!reactContext.hasActiveCatalystInstance()){
            return;
        }
        L.i("<==>", "dpDataChange dps：" + dps);
        // The dps argument arrives as JSON text and is turned into a map before sending, unlike
        // emitSubDevDpDataChange, which forwards its dps text unchanged.
        MapConverter.sendEvent(reactContext, "dpDataChange", MapConverter.parseJsonToMap(dps));
    }

    public void emitDeviceChanged() {
        if(reactContext == null){
            return;
        }
        if(!reactContext.hasActiveCatalystInstance()){
            return;
        }
        // An empty map rather than null is sent, so listeners receive an object with no keys.
        MapConverter.sendEvent(reactContext, "deviceChanged", Arguments.createMap());
    }

    public void emitDeviceStateChange(boolean state) {
        if(reactContext == null){
            return;
        }
        if(!reactContext.hasActiveCatalystInstance()){
            return;
        }
        L.logInLocal("RNPanelEventManager ggg", "deviceStateChange:" + state);
        WritableMap map = Arguments.createMap();
        // All boolean-state events share the single "state" key, so one JS handler shape covers
        // device, local, network and Bluetooth changes.
        map.putBoolean("state", state);
        MapConverter.sendEvent(reactContext, "deviceStateChange", map);
    }

    public void emitDeviceLocalStateChange(boolean state) {
        if(reactContext == null){
            return;
        }
        if(!reactContext.hasActiveCatalystInstance()){
            return;
        }
        L.logInLocal("RNPanelEventManager ggg", "deviceLocalStateChange:" + state);
        WritableMap map = Arguments.createMap();
        map.putBoolean("state", state);
        MapConverter.sendEvent(reactContext, "deviceLocalStateChange", map);
    }

    public void emitNetworkStateChange(boolean state) {
        if(reactContext == null){
            return;
        }
        if(!reactContext.hasActiveCatalystInstance()){
            return;
        }
        L.logInLocal("RNPanelEventManager ggg", "networkChanged:" + state);
        WritableMap map = Arguments.createMap();
        map.putBoolean("state", state);
        MapConverter.sendEvent(reactContext, "networkStateChange", map);
    }

    public void emitLinkageTimeUpdate() {
        if(reactContext == null){
            return;
        }
        if(!reactContext.hasActiveCatalystInstance()){
            return;
        }
        MapConverter.sendEvent(reactContext, "linkageTimeUpdate", Arguments.createMap());
    }

    public void emitScanResult(ScanEventModel model) {
        if(reactContext == null){
            return;
        }
        if(!reactContext.hasActiveCatalystInstance()){
            return;
        }
        WritableMap map = Arguments.createMap();
        // Both fields are copied straight from the model as strings.
        map.putString("result", model.getResult());
        map.putString("source", model.getSource());
        MapConverter.sendEvent(reactContext, "scanResult", map);
    }

    public void emitBluetoothChange(boolean state) {
        if(reactContext == null){
            return;
        }
        if(!reactContext.hasActiveCatalystInstance()){
            return;
        }
        L.logInLocal("RNPanelEventManager ggg", "bluetoothChanged:" + state);
        WritableMap map = Arguments.createMap();
        map.putBoolean("state", state);
        MapConverter.sendEvent(reactContext, "bluetoothChange", map);
    }

    public void emitEnterForeground() {
        if(reactContext == null){
            return;
        }
        if(!reactContext.hasActiveCatalystInstance()){
            return;
        }
        // Unlike the other events, the foreground and background events carry a null payload.
        MapConverter.sendEvent(reactContext, "enterForegroundEvent", null);
    }

    public void emitEnterBackground() {
        if(reactContext == null){
            return;
        }
        if(!reactContext.hasActiveCatalystInstance()){
            return;
        }
        MapConverter.sendEvent(reactContext, "enterBackgroundEvent", null);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    public void emitAddMember(MemberBean bean) {
        if(reactContext == null){
            return;
        }
        if(!reactContext.hasActiveCatalystInstance()){
            return;
        }
        WritableMap map = Arguments.createMap();
        // Numeric ids become decimal strings through concatenation with an empty string, so a home
        // id of 42 arrives as "42"; admin stays a boolean.
        map.putString("homeId", "" + bean.getHomeId());
        map.putString("nickName", bean.getNickName());
        map.putBoolean("admin", bean.isAdmin());
        map.putString("memberId", "" + bean.getMemberId());
        map.putString("headPic", "" + bean.getHeadPic());
        map.putString("account", "" + bean.getAccount());
        MapConverter.sendEvent(reactContext, "addMember", map);
    }

    @Override
    public void updateDps(String dps) {
        emitDpDataChange(dps);
    }

    @Override
    public void updateSubDeviceDps(String devId, String dps) {
        emitSubDevDpDataChange(devId, dps);
    }

    @Override
    public void setOnline(boolean online) {
        emitDeviceStateChange(online);
    }

    @Override
    public void setLocalOnline(boolean online) {
        emitDeviceLocalStateChange(online);
    }

    @Override
    public void setNetworkAvailable(boolean available) {
        emitNetworkStateChange(available);
    }

    @Override
    public void updateDeviceInfo() {
        emitDeviceChanged();
    }

    @Override
    public void onScanEvent(ScanEventModel model) {
        emitScanResult(model);
    }

    public void setReactContext(ReactContext reactContext) {
        this.reactContext = reactContext;
    }

    public void emitSubDevDpDataChange(String devId, String dps) {
        // Logged before the guards, so the dps text is recorded even when the event is then
        // dropped.
        L.logInLocal("RNPanelEventManager ggg", "dps " + dps);
        if(reactContext == null){
            return;
        }
        if(!reactContext.hasActiveCatalystInstance()){
            return;
        }
        WritableMap map = Arguments.createMap();
        // The device id travels with the raw dps text so the receiver can tell which sub-device
        // changed.
        map.putString("devId", devId);
        map.putString("dps", dps);
        MapConverter.sendEvent(reactContext, "subDevDpDataChange", map);
    }
}
