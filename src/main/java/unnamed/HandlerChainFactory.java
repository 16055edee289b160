/*
 * Builds the handler chains that run before a device or group panel opens. Each method returns the
 * first node, and setParent links a node to the one that runs after it when it passes. Bluetooth
 * devices get BleLinkHandler where other devices get GatewayNetHandler, and group chains start
 * with a resource check. Every chain ends at PanelLaunchHandler, so a pass from that last node
 * becomes HANDLER_FAILURE in AbstractDeviceHandler.
 */
package unnamed;

import android.app.Activity;

import com.tuya.smart.sdk.bean.DeviceBean;
import com.tuya.smart.sdk.bean.GroupBean;
import com.syteno.stencil.utils.CheckPermissionUtils;

/**
 * 设备与群组处理责任链的构建。
 */

public final class HandlerChainFactory {

    public static AbstractDeviceHandler create(Activity activity, DeviceBean device, CheckPermissionUtils permissionChecker) {
        // The device bean only selects the chain and is not stored, so the caller must pass it
        // again to handle.
        return device.isBluetooth() ? createBleChain(activity, permissionChecker) : createDefaultChain(activity);
    }

    private static AbstractDeviceHandler createDefaultChain(Activity activity) {
        AbstractDeviceHandler firstHandler = new DeviceCheckHandler();
        AbstractDeviceHandler gwNetHandler = new GatewayNetHandler(activity);
        firstHandler.setParent(gwNetHandler);

        ConfigNetHandler configNetHandler = new ConfigNetHandler(activity);
        gwNetHandler.setParent(configNetHandler);

        RemoveDeviceHandler gwRemoveHandler = new RemoveDeviceHandler(activity);
        configNetHandler.setParent(gwRemoveHandler);
        gwRemoveHandler.setParent(new PanelLaunchHandler(activity));
        return firstHandler;
    }

    private static AbstractDeviceHandler createBleChain(Activity activity, CheckPermissionUtils permissionChecker) {
        AbstractDeviceHandler firstHandler = new DeviceCheckHandler();
        BleLinkHandler bleLinkHandler = new BleLinkHandler(activity, permissionChecker);
        firstHandler.setParent(bleLinkHandler);

        ConfigNetHandler configNetHandler = new ConfigNetHandler(activity);
        bleLinkHandler.setParent(configNetHandler);

        RemoveDeviceHandler removeDeviceHandler = new RemoveDeviceHandler(activity);
        configNetHandler.setParent(removeDeviceHandler);
        removeDeviceHandler.setParent(new PanelLaunchHandler(activity));
        return firstHandler;
    }

    public static AbstractDeviceHandler createGroupChain(Activity activity, GroupBean detailBean, boolean needCheckResource) {
        AbstractDeviceHandler firstHandler = new GroupResourceHandler(activity, needCheckResource);
        AbstractDeviceHandler deviceCheckHandler = new DeviceCheckHandler();
        firstHandler.setParent(deviceCheckHandler);

        ConfigNetHandler configNetHandler = new ConfigNetHandler(activity);
        deviceCheckHandler.setParent(configNetHandler);

        // Group chains pass the group id to the remove and launch nodes, which the device chains
        // build without one.
        RemoveDeviceHandler gwRemoveHandler = new RemoveDeviceHandler(activity, detailBean.getId());
        configNetHandler.setParent(gwRemoveHandler);
        gwRemoveHandler.setParent(new PanelLaunchHandler(activity, detailBean.getId()));
        return firstHandler;
    }
}
