// Stand-in for the vendor's cloud push to the app (MQTT): tells registered device, group, gateway and home listeners of changes, on the main thread.
package standin;

import android.os.Handler;
import android.os.Looper;

import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.sdk.api.IDevListener;
import com.tuya.smart.sdk.api.IGroupListener;
import com.tuya.smart.sdk.api.ISubDevListener;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * A cloud state ({@code Cloud.get().state(HomeEvents.class)}): the SDK's device, group, gateway and home handles
 * register their listeners here, {@link Homes} reports each change, and every listener of that device,
 * group or home hears it on the main thread, whichever handle registered it.
 */
public final class HomeEvents {
    private final Map<String, List<IDevListener>> devices = new HashMap<>();
    private final Map<Long, List<IGroupListener>> groups = new HashMap<>();
    private final Map<Long, List<ITuyaHomeStatusListener>> homes = new HashMap<>();
    private final Map<String, List<ISubDevListener>> gateways = new HashMap<>();
    private final Handler main = new Handler(Looper.getMainLooper());

    public synchronized void register(String devId, IDevListener listener) {
        add(devices, devId, listener);
    }

    public synchronized void unregister(String devId, IDevListener listener) {
        remove(devices, devId, listener);
    }

    public synchronized void register(long groupId, IGroupListener listener) {
        add(groups, groupId, listener);
    }

    public synchronized void unregister(long groupId, IGroupListener listener) {
        remove(groups, groupId, listener);
    }

    public synchronized void registerHome(long homeId, ITuyaHomeStatusListener listener) {
        add(homes, homeId, listener);
    }

    public synchronized void unregisterHome(long homeId, ITuyaHomeStatusListener listener) {
        remove(homes, homeId, listener);
    }

    public synchronized void registerGateway(String gwId, ISubDevListener listener) {
        add(gateways, gwId, listener);
    }

    public synchronized void unregisterGateway(String gwId, ISubDevListener listener) {
        remove(gateways, gwId, listener);
    }

    /** A sub-device of the gateway {@code gwId} reported data points. */
    void subDp(String gwId, final String devId, final String dps) {
        for (final ISubDevListener l : listeners(gateways, gwId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    l.onSubDevDpUpdate(devId, dps);
                }
            });
        }
    }

    void subAdded(String gwId, final String devId) {
        for (final ISubDevListener l : listeners(gateways, gwId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    l.onSubDevAdded(devId);
                }
            });
        }
    }

    void subRemoved(String gwId, final String devId) {
        for (final ISubDevListener l : listeners(gateways, gwId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    l.onSubDevRemoved(devId);
                }
            });
        }
    }

    void subInfo(String gwId, final String devId) {
        for (final ISubDevListener l : listeners(gateways, gwId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    l.onSubDevInfoUpdate(devId);
                }
            });
        }
    }

    void subOnline(String gwId, String devId, boolean online) {
        final List<String> on = online ? Collections.singletonList(devId) : Collections.<String>emptyList();
        final List<String> off = online ? Collections.<String>emptyList() : Collections.singletonList(devId);
        for (final ISubDevListener l : listeners(gateways, gwId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    l.onSubDevStatusChanged(on, off);
                }
            });
        }
    }

    void dpUpdate(final String devId, final String dps) {
        for (final IDevListener l : listeners(devices, devId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    l.onDpUpdate(devId, dps);
                }
            });
        }
    }

    void online(final String devId, final boolean online) {
        for (final IDevListener l : listeners(devices, devId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    l.onStatusChanged(devId, online);
                }
            });
        }
    }

    void deviceInfo(final String devId) {
        for (final IDevListener l : listeners(devices, devId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    l.onDevInfoUpdate(devId);
                }
            });
        }
    }

    void deviceAdded(long homeId, final String devId) {
        for (final ITuyaHomeStatusListener l : listeners(homes, homeId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    l.onDeviceAdded(devId);
                }
            });
        }
    }

    void deviceRemoved(long homeId, final String devId) {
        post(new Runnable() {
            @Override
            public void run() {
                com.tuya.smart.sdk.TuyaSdk.getEventBus().post(new unnamed.DeviceRemovedEvent(devId, 1));
            }
        });
        for (final IDevListener l : listeners(devices, devId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    l.onRemoved(devId);
                }
            });
        }
        for (final ITuyaHomeStatusListener l : listeners(homes, homeId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    l.onDeviceRemoved(devId);
                }
            });
        }
    }

    void groupDp(final long groupId, final String dps) {
        for (final IGroupListener l : listeners(groups, groupId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    l.onDpUpdate(groupId, dps);
                }
            });
        }
    }

    void groupInfo(final long groupId) {
        for (final IGroupListener l : listeners(groups, groupId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    l.onGroupInfoUpdate(groupId);
                }
            });
        }
    }

    void groupAdded(long homeId, final long groupId) {
        for (final ITuyaHomeStatusListener l : listeners(homes, homeId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    l.onGroupAdded(groupId);
                }
            });
        }
    }

    void groupRemoved(long homeId, final long groupId) {
        for (final IGroupListener l : listeners(groups, groupId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    l.onGroupRemoved(groupId);
                }
            });
        }
        for (final ITuyaHomeStatusListener l : listeners(homes, homeId)) {
            post(new Runnable() {
                @Override
                public void run() {
                    l.onGroupRemoved(groupId);
                }
            });
        }
    }

    private void post(Runnable r) {
        main.post(r);
    }

    private static <K, L> void add(Map<K, List<L>> map, K key, L listener) {
        List<L> list = map.get(key);
        if (list == null) {
            list = new ArrayList<>();
            map.put(key, list);
        }
        if (!list.contains(listener)) {
            list.add(listener);
        }
    }

    private static <K, L> void remove(Map<K, List<L>> map, K key, L listener) {
        List<L> list = map.get(key);
        if (list != null) {
            list.remove(listener);
        }
    }

    private synchronized <K, L> List<L> listeners(Map<K, List<L>> map, K key) {
        List<L> list = map.get(key);
        return list == null ? new ArrayList<L>() : new ArrayList<>(list);
    }
}
