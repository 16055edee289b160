package com.syteno.stencil.manager;

import com.tuya.smart.home.sdk.TuyaHomeSdk;
import com.tuya.smart.home.sdk.api.ITuyaHome;
import com.tuya.smart.home.sdk.api.ITuyaHomeStatusListener;
import com.tuya.smart.home.sdk.bean.HomeBean;
import com.tuya.smart.home.sdk.callback.ITuyaGetHomeListCallback;
import com.tuya.smart.home.sdk.callback.ITuyaHomeResultCallback;
import com.tuya.smart.sdk.TuyaSdk;
import com.syteno.stencil.event.type.FamilyRemovedModel;
import com.syteno.stencil.event.type.FamilyShiftModel;
import com.syteno.stencil.utils.PreferencesGlobalUtil;

import java.util.ArrayList;
import java.util.List;

/**
 * The user's current home: its id is kept in the global settings ("extra_current_family_id", 0
 * when the user has none), a switch is announced with a FamilyShiftModel, and observers hear of
 * every reload of the home list.
 */
public class FamilyManager {

    private static final String KEY_CURRENT_HOME = "extra_current_family_id";
    /** The error of getHomeDetail for a user without homes (the home page shows no message for it). */
    public static final String ERROR_NO_HOME = "11100123";

    private static volatile FamilyManager instance;

    private String currentHomeName;
    private final List<OnFamilyObserver> observers = new ArrayList<>();
    private final List<ITuyaHomeStatusListener> homeStatusListeners = new ArrayList<>();

    public interface OnFamilyObserver {
        void onFamilyChanged(long familyId, String name, List<HomeBean> familyList);
    }

    private FamilyManager() {
    }

    public static FamilyManager getInstance() {
        if (instance == null) {
            synchronized (FamilyManager.class) {
                if (instance == null) {
                    instance = new FamilyManager();
                }
            }
        }
        return instance;
    }

    public long getCurrentHomeId() {
        return PreferencesGlobalUtil.getLong(KEY_CURRENT_HOME);
    }

    public String getCurFamilyName() {
        HomeBean home = getCurrentHomeId() == 0 ? null : getTuyaHome().getHomeBean();
        if (home != null) {
            currentHomeName = home.getName();
        }
        return currentHomeName;
    }

    public ITuyaHome getTuyaHome() {
        return TuyaHomeSdk.newHomeInstance(getCurrentHomeId());
    }

    /**
     * Loads the current home, from the cloud when {@code fromCloud}, else from the local copy.
     * Without a current home yet (just after login) the user's homes are asked for first and the
     * first becomes current; a user without homes gets the error {@link #ERROR_NO_HOME}.
     */
    public void getHomeDetail(final ITuyaHomeResultCallback callback, final boolean fromCloud) {
        if (getCurrentHomeId() == 0) {
            requestFamilyList(new Runnable() {
                @Override
                public void run() {
                    if (getCurrentHomeId() == 0) {
                        callback.onError(ERROR_NO_HOME, "");
                    } else {
                        getHomeDetail(callback, fromCloud);
                    }
                }
            }, callback);
            return;
        }
        if (fromCloud) {
            getTuyaHome().getHomeDetail(callback);
        } else {
            getTuyaHome().getHomeLocalCache(callback);
        }
    }

    /**
     * Reloads the user's homes: keeps the current home if it is still there, else (the user was
     * removed from it: a FamilyRemovedModel) switches to the first one (or to none), then tells
     * the observers.
     */
    public void requestFamilyList() {
        requestFamilyList(null);
    }

    /** Like {@link #requestFamilyList()}, then runs {@code then} (also when the list fails). */
    private void requestFamilyList(final Runnable then) {
        requestFamilyList(then, null);
    }

    /** Like {@link #requestFamilyList(Runnable)}, but a failed list goes to {@code failed} when given. */
    private void requestFamilyList(final Runnable then, final ITuyaHomeResultCallback failed) {
        TuyaHomeSdk.getHomeManagerInstance().queryHomeList(new ITuyaGetHomeListCallback() {
            @Override
            public void onSuccess(List<HomeBean> homeBeans) {
                List<HomeBean> homes = homeBeans == null ? new ArrayList<HomeBean>() : homeBeans;
                long currentHomeId = getCurrentHomeId();
                HomeBean current = null;
                for (HomeBean home : homes) {
                    if (home.getHomeId() == currentHomeId) {
                        current = home;
                    }
                }
                if (current == null) {
                    if (currentHomeId != 0) {
                        TuyaSdk.getEventBus().post(new FamilyRemovedModel(currentHomeId, currentHomeName));
                    }
                    if (homes.isEmpty()) {
                        updateCurrentFamilyId(0, null);
                    } else {
                        updateCurrentFamilyId(homes.get(0).getHomeId(), homes.get(0).getName());
                    }
                } else {
                    currentHomeName = current.getName();
                }
                for (OnFamilyObserver observer : new ArrayList<>(observers)) {
                    observer.onFamilyChanged(getCurrentHomeId(), currentHomeName, homes);
                }
                if (then != null) {
                    then.run();
                }
            }

            @Override
            public void onError(String errorCode, String error) {
                if (failed != null) {
                    failed.onError(errorCode, error);
                } else if (then != null) {
                    then.run();
                }
            }
        });
    }

    /** Makes {@code homeId} the current home and announces it. */
    public void updateCurrentFamilyId(long homeId) {
        HomeBean home = TuyaHomeSdk.getDataInstance().getHomeBean(homeId);
        updateCurrentFamilyId(homeId, home == null ? null : home.getName());
    }

    private void updateCurrentFamilyId(long homeId, String name) {
        boolean changed = homeId != getCurrentHomeId();
        if (changed) {
            for (ITuyaHomeStatusListener listener : homeStatusListeners) {
                getTuyaHome().unRegisterHomeStatusListener(listener);
            }
        }
        currentHomeName = name;
        PreferencesGlobalUtil.set(KEY_CURRENT_HOME, homeId);
        if (changed && homeId != 0) {
            for (ITuyaHomeStatusListener listener : homeStatusListeners) {
                getTuyaHome().registerHomeStatusListener(listener);
            }
        }
        TuyaSdk.getEventBus().post(new FamilyShiftModel(homeId, name));
    }

    /** Listens to the devices and groups of the current home, also after a switch. */
    public void registerHomeStatusListener(ITuyaHomeStatusListener listener) {
        if (!homeStatusListeners.contains(listener)) {
            homeStatusListeners.add(listener);
        }
        if (getCurrentHomeId() != 0) {
            getTuyaHome().registerHomeStatusListener(listener);
        }
    }

    public void unregisterHomeStatusListener(ITuyaHomeStatusListener listener) {
        homeStatusListeners.remove(listener);
        if (getCurrentHomeId() != 0) {
            getTuyaHome().unRegisterHomeStatusListener(listener);
        }
    }

    public void registerObserver(OnFamilyObserver observer) {
        if (!observers.contains(observer)) {
            observers.add(observer);
        }
    }

    public void unregisterObserver(OnFamilyObserver observer) {
        observers.remove(observer);
    }

    public void onDestroy() {
        for (ITuyaHomeStatusListener listener : homeStatusListeners) {
            if (getCurrentHomeId() != 0) {
                getTuyaHome().unRegisterHomeStatusListener(listener);
            }
        }
        homeStatusListeners.clear();
        observers.clear();
    }

    /** Forgets the current home of the user who logs out. */
    public void logout() {
        onDestroy();
        currentHomeName = null;
        PreferencesGlobalUtil.set(KEY_CURRENT_HOME, 0L);
    }
}
