/*
 * Each request method hands its arguments to the ShareBusiness method of the same name with an
 * anonymous Business.ResultListener, which maps a failed response to callback.onError with the
 * response's error code and message and a successful one to callback.onSuccess. Where the caller
 * expects SDK beans, ShareBeanConverter or a hand-built SharedUserInfoBean reshapes the network
 * result before delivery. The only shared state is the one ShareBusiness held by the single
 * instance from getInstance, and onDestroy passes teardown on to it. Every callback use is
 * null-checked, so a null callback still sends the request and just drops the outcome. The methods
 * at the end forward to the request methods above, so changing a request method also changes each
 * alias that reaches it.
 */
package com.tuya.smart.common;

import com.tuya.sdk.personal.bean.AddShareInfoBean;
import com.tuya.sdk.personal.bean.DevShareUserBean;
import com.tuya.sdk.personal.bean.UserReceivedShareBean;
import com.tuya.sdk.personal.bean.UserReceivedShareInfoBean;
import com.tuya.sdk.personal.bean.UserShareInfoBean;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.home.sdk.api.ITuyaHomeDeviceShare;
import com.tuya.smart.home.sdk.bean.PersonBean;
import com.tuya.smart.home.sdk.bean.ShareReceivedUserDetailBean;
import com.tuya.smart.home.sdk.bean.ShareSentUserDetailBean;
import com.tuya.smart.home.sdk.bean.SharedUserInfoBean;
import com.tuya.smart.home.sdk.bean.SharerInfoBean;
import com.tuya.smart.home.sdk.callback.ITuyaResultCallback;
import com.tuya.smart.interior.device.bean.DeviceRespBean;
import com.tuya.smart.interior.device.bean.GroupRespBean;
import com.tuya.smart.sdk.api.IResultCallback;
import com.tuya.smart.sdk.bean.ShareIdBean;

import java.util.ArrayList;
import java.util.List;

/**
 * The SDK's sharing handle (TuyaHomeSdk.getDeviceShareInstance): the ITuyaHomeDeviceShare calls the app
 * makes are the ShareApi requests below under the handle's names.
 */
public class ShareManager implements ShareApi, ITuyaHomeDeviceShare {

    /**
     * Every request goes through this one object; nothing ever replaces it, so calls made after
     * onDestroy go to the same object onDestroy was called on.
     */
    private final ShareBusiness shareBusiness = new ShareBusiness();

    /**
     * Set by the first getInstance call and never reset anywhere in this class.
     */
    private static ShareManager instance;

    private ShareManager() {
    }

    /**
     * Creates the instance on the first call; every later call returns that same object, so all
     * callers share one ShareBusiness.
     */
    public static ShareManager getInstance() {
        if (null == instance) {
            instance = new ShareManager();
        }
        return instance;
    }

    /**
     * Only the ShareBusiness is told to tear down; the static instance is kept, so getInstance
     * keeps returning this object afterwards.
     */
    @Override
    public void onDestroy() {
        shareBusiness.onDestroy();
    }

    /**
     * Withdraws a share by its id; the Boolean result is not read, so any response that reaches
     * onSuccess counts as success, unlike the update methods below that also check it.
     */
    @Override
    public void cancelShare(long shareId, final IResultCallback callback) {
        shareBusiness.cancelShare(shareId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String srcError) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String srcError) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Received-side twin of cancelShare, with the same rule that any successful response is
     * reported as success whatever its Boolean result.
     */
    @Override
    public void removeReceivedShare(long shareId, final IResultCallback callback) {
        shareBusiness.removeReceivedShare(shareId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String srcError) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String srcError) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Sends a new start and end time for one member of a share; unlike cancelShare, a successful
     * response whose Boolean result is false is still reported through onError.
     */
    @Override
    public void updateShareTime(long shareId, String memberId, long expireStartTime, long expireEndTime, final IResultCallback callback) {
        shareBusiness.updateShareTime(shareId, memberId, expireStartTime, expireEndTime, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String srcError) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String srcError) {
                // Example: the server answers without error but with result false, so this branch
                // is skipped and the next gives onError the response's code and message; with a
                // null callback both branches are skipped.
                if (callback != null && result) {
                    callback.onSuccess();
                } else if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }
        });
    }

    /**
     * Received-side counterpart of updateShareTime, taking the same arguments in the same order
     * and applying the same false-result rule.
     */
    @Override
    public void updateReceivedShareTime(long shareId, String memberId, long expireStartTime, long expireEndTime, final IResultCallback callback) {
        shareBusiness.updateReceivedShareTime(shareId, memberId, expireStartTime, expireEndTime, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String srcError) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String srcError) {
                // A true result leads to onSuccess; false falls through to onError carrying the
                // error code and message from the same response.
                if (callback != null && result) {
                    callback.onSuccess();
                } else if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }
        });
    }

    /**
     * Drops one device, named by devId, from the share named by shareId; the Boolean result is not
     * read.
     */
    @Override
    public void removeShareDevice(String devId, long shareId, final IResultCallback callback) {
        shareBusiness.removeShareDevice(devId, shareId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String srcError) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String srcError) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Adds the listed device ids to an existing share in a single request; the list is handed on
     * as given, with no check here for an empty or null list.
     */
    @Override
    public void addShareDevices(long shareId, List<String> devIds, final IResultCallback callback) {
        shareBusiness.addShareDevices(shareId, devIds, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String srcError) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String srcError) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Removes a member from a share; success depends only on the response reaching onSuccess, not
     * on its Boolean result.
     */
    @Override
    public void removeShareMember(String memberId, long shareId, final IResultCallback callback) {
        shareBusiness.removeShareMember(memberId, shareId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String srcError) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String srcError) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Takes memberId before shareId and, like updateShareTime, turns a false result into an error.
     */
    @Override
    public void updateShareMember(String memberId, long shareId, final IResultCallback callback) {
        shareBusiness.updateShareMember(memberId, shareId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String srcError) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String srcError) {
                // A response that reaches onSuccess with result false is still reported through
                // onError, so callers see one error path for both cases.
                if (callback != null && result) {
                    callback.onSuccess();
                } else if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }
        });
    }

    /**
     * Same argument order and false-result rule as updateShareMember, but sent through a different
     * ShareBusiness request.
     */
    @Override
    public void updateShareStatus(String memberId, long shareId, final IResultCallback callback) {
        shareBusiness.updateShareStatus(memberId, shareId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String srcError) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String srcError) {
                if (callback != null && result) {
                    callback.onSuccess();
                } else if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }
        });
    }

    /**
     * devId is final because the success listener reads it later to evict the device from the
     * local cache.
     */
    @Override
    public void removeDevice(final String devId, final IResultCallback callback) {
        shareBusiness.removeDevice(devId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String srcError) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String srcError) {
                // The caller hears of success before the cache entry is removed, and the eviction
                // below runs even when callback is null; on failure the cache is left as it was.
                if (callback != null) {
                    callback.onSuccess();
                }
                // drop the removed device from the local cache
                DeviceCacheService deviceCacheService = ServiceLocator.getService(DeviceCacheService.class);
                // When no DeviceCacheService is returned, only the server-side removal happens and
                // the cached device stays in place.
                if (deviceCacheService != null) {
                    deviceCacheService.getCacheManager().removeDevCache(devId);
                }
            }
        });
    }

    /**
     * account is final because the success listener copies it into the bean it returns.
     */
    @Override
    public void addShareUser(long shareId, final String countryCode, final String account, List<String> devIds, final ITuyaResultCallback<SharedUserInfoBean> callback) {
        shareBusiness.addShareUser(shareId, countryCode, account, devIds, new Business.ResultListener<AddShareInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, AddShareInfoBean result, String srcError) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, AddShareInfoBean result, String srcError) {
                // The bean is built here rather than by ShareBeanConverter: the user name is the
                // account the caller passed in, the member id is the response's relation id and
                // the remark name is its receiver name.
                if (callback != null) {
                    SharedUserInfoBean sharedUserInfoBean = new SharedUserInfoBean();
                    sharedUserInfoBean.setUserName(account);
                    sharedUserInfoBean.setMemeberId(result.getRelationId());
                    sharedUserInfoBean.setRemarkName(result.getReceiverName());
                    callback.onSuccess(sharedUserInfoBean);
                }
            }
        });
    }

    /**
     * Lists the users one device is shared with; convertDevShareUsers turns each DevShareUserBean
     * into a SharedUserInfoBean before the list is delivered.
     */
    @Override
    public void getDevShareUsers(String devId, final ITuyaResultCallback<List<SharedUserInfoBean>> callback) {
        shareBusiness.getDevShareUsers(devId, new Business.ResultListener<ArrayList<DevShareUserBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<DevShareUserBean> result, String srcError) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<DevShareUserBean> result, String srcError) {
                if (callback != null) {
                    List<SharedUserInfoBean> sharedUserInfoBeans = ShareBeanConverter.convertDevShareUsers(result);
                    callback.onSuccess(sharedUserInfoBeans);
                }
            }
        });
    }

    /**
     * shareIdBean must not be null, because its getters are called before the request is sent.
     */
    @Override
    public void addShareUserByIds(long shareId, String countryCode, String account, ShareIdBean shareIdBean, boolean addGroup, final ITuyaResultCallback<SharedUserInfoBean> callback) {
        // Only the bean's device ids and mesh ids are forwarded; the fifth argument is always null
        // here, and addGroup passes through unchanged.
        shareBusiness.addShareUserByIds(shareId, countryCode, account, shareIdBean.getDevIds(), null, shareIdBean.getMeshIds(), addGroup, new Business.ResultListener<AddShareInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, AddShareInfoBean result, String srcError) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, AddShareInfoBean result, String srcError) {
                // Same hand-built bean as in addShareUser: the user name from the caller's
                // account, the member id and remark name from the response.
                if (callback != null) {
                    SharedUserInfoBean sharedUserInfoBean = new SharedUserInfoBean();
                    sharedUserInfoBean.setUserName(account);
                    sharedUserInfoBean.setMemeberId(result.getRelationId());
                    sharedUserInfoBean.setRemarkName(result.getReceiverName());
                    callback.onSuccess(sharedUserInfoBean);
                }
            }
        });
    }

    /**
     * Fetches the detail of a share this user sent and converts the UserShareInfoBean with
     * toShareSentUserDetail.
     */
    @Override
    public void getSentShareDetail(long shareId, final ITuyaResultCallback<ShareSentUserDetailBean> callback) {
        shareBusiness.getSentShareDetail(shareId, new Business.ResultListener<UserShareInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, UserShareInfoBean result, String srcError) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, UserShareInfoBean result, String srcError) {
                if (callback != null) {
                    callback.onSuccess(ShareBeanConverter.toShareSentUserDetail(result));
                }
            }
        });
    }

    /**
     * Receiving-side counterpart of getSentShareDetail, converting a UserReceivedShareInfoBean
     * with toShareReceivedUserDetail.
     */
    @Override
    public void getReceivedShareDetail(long shareId, final ITuyaResultCallback<ShareReceivedUserDetailBean> callback) {
        shareBusiness.getReceivedShareDetail(shareId, new Business.ResultListener<UserReceivedShareInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, UserReceivedShareInfoBean result, String srcError) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, UserReceivedShareInfoBean userReceivedShareInfoBean, String srcError) {
                if (callback != null) {
                    callback.onSuccess(ShareBeanConverter.toShareReceivedUserDetail(userReceivedShareInfoBean));
                }
            }
        });
    }

    /**
     * Despite its name, devIds is one long value; queryUserShareList passes a home id here. The
     * PersonBean list is converted with convertPersons.
     */
    @Override
    public void getShareUsers(long devIds, final ITuyaResultCallback<List<SharedUserInfoBean>> callback) {
        shareBusiness.getShareUsers(devIds, new Business.ResultListener<ArrayList<PersonBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<PersonBean> result, String srcError) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<PersonBean> result, String srcError) {
                if (callback != null) {
                    List<SharedUserInfoBean> sharedUserInfoBeans = ShareBeanConverter.convertPersons(result);
                    callback.onSuccess(sharedUserInfoBeans);
                }
            }
        });
    }

    /**
     * Takes no query arguments; the UserReceivedShareBean list is converted with
     * convertReceivedShares before delivery.
     */
    @Override
    public void getReceivedShares(final ITuyaResultCallback<List<SharedUserInfoBean>> callback) {
        shareBusiness.getReceivedShares(new Business.ResultListener<ArrayList<UserReceivedShareBean>>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<UserReceivedShareBean> result, String srcError) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<UserReceivedShareBean> result, String srcError) {
                if (callback != null) {
                    List<SharedUserInfoBean> sharedUserInfoBeans = ShareBeanConverter.convertReceivedShares(result);
                    callback.onSuccess(sharedUserInfoBeans);
                }
            }
        });
    }

    /**
     * Looks up one sharer by id and converts the single SharerInfoBean with toSharedUserInfo.
     */
    @Override
    public void getSharerInfo(String sharerId, final ITuyaResultCallback<SharedUserInfoBean> callback) {
        shareBusiness.getSharerInfo(sharerId, new Business.ResultListener<SharerInfoBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, SharerInfoBean result, String srcError) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, SharerInfoBean result, String srcError) {
                if (callback != null) {
                    SharedUserInfoBean sharerInfo = ShareBeanConverter.toSharedUserInfo(result);
                    callback.onSuccess(sharerInfo);
                }
            }
        });
    }

    /**
     * Both rename aliases below end here, so sent and received nicknames go through this one
     * request; the Boolean result is not read.
     */
    @Override
    public void updateShareRemark(long shareId, String groupRemark, final IResultCallback callback) {
        shareBusiness.updateShareRemark(shareId, groupRemark, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String srcError) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String srcError) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Takes shareId before devId, the reverse of removeShareDevice, and calls a different
     * ShareBusiness request.
     */
    @Override
    public void removeSharedDevice(long shareId, String devId, final IResultCallback callback) {
        shareBusiness.removeSharedDevice(shareId, devId, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String srcError) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String srcError) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Turns a share on or off according to enabled; the Boolean result is not read.
     */
    @Override
    public void setShareEnabled(long shareId, boolean enabled, final IResultCallback callback) {
        shareBusiness.setShareEnabled(shareId, enabled, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean result, String srcError) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean result, String srcError) {
                if (callback != null) {
                    callback.onSuccess();
                }
            }
        });
    }

    /**
     * Delivers the shared device list as received, after stamping each entry with the response
     * time.
     */
    public void getSharedDevices(final ITuyaResultCallback<List<DeviceRespBean>> callback) {
        shareBusiness.getSharedDevices(new Business.ResultListener<ArrayList<DeviceRespBean>>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<DeviceRespBean> result, String srcError) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<DeviceRespBean> result, String srcError) {
                if (callback != null) {
                    // Each bean gets the response's getT value as its response time; the ArrayList
                    // is changed in place and the same list goes to the callback. An empty list is
                    // passed through as it is, and with a null callback no stamping is done.
                    for (DeviceRespBean deviceRespBean : result) {
                        deviceRespBean.setResptime(businessResponse.getT());
                    }
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * Group version of getSharedDevices, with the same in-place stamping and the same
     * null-callback behaviour.
     */
    public void getSharedGroups(final ITuyaResultCallback<List<GroupRespBean>> callback) {
        shareBusiness.getSharedGroups(new Business.ResultListener<ArrayList<GroupRespBean>>() {

            @Override
            public void onFailure(BusinessResponse businessResponse, ArrayList<GroupRespBean> result, String srcError) {
                if (callback != null) {
                    callback.onError(businessResponse.getErrorCode(), businessResponse.getErrorMsg());
                }
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, ArrayList<GroupRespBean> result, String srcError) {
                if (callback != null) {
                    // Each group bean gets the response's getT value, so a device fetch and a
                    // group fetch carry the time of their own responses.
                    for (GroupRespBean groupRespBean : result) {
                        groupRespBean.setResptime(businessResponse.getT());
                    }
                    callback.onSuccess(result);
                }
            }
        });
    }

    /**
     * The home id goes in as the long parameter of getShareUsers.
     */
    @Override
    public void queryUserShareList(long homeId, ITuyaResultCallback<List<SharedUserInfoBean>> callback) {
        getShareUsers(homeId, callback);
    }

    /**
     * Forwards to getReceivedShares, so results are converted with convertReceivedShares.
     */
    @Override
    public void queryShareReceivedUserList(ITuyaResultCallback<List<SharedUserInfoBean>> callback) {
        getReceivedShares(callback);
    }

    /**
     * The relation id is used as the share id for getSentShareDetail.
     */
    @Override
    public void getUserShareInfo(long relationId, ITuyaResultCallback<ShareSentUserDetailBean> callback) {
        getSentShareDetail(relationId, callback);
    }

    /**
     * The relation id is used as the share id for getReceivedShareDetail.
     */
    @Override
    public void getReceivedShareInfo(long relationId, ITuyaResultCallback<ShareReceivedUserDetailBean> callback) {
        getReceivedShareDetail(relationId, callback);
    }

    /**
     * Forwards to cancelShare, so any successful response is reported as success.
     */
    @Override
    public void removeUserShare(long relationId, IResultCallback callback) {
        cancelShare(relationId, callback);
    }

    /**
     * Forwards to removeReceivedShare with the relation id as the share id.
     */
    @Override
    public void removeReceivedUserShare(long relationId, IResultCallback callback) {
        removeReceivedShare(relationId, callback);
    }

    /**
     * Forwards to updateShareRemark with the relation id as the share id and the name as the
     * remark.
     */
    @Override
    public void renameShareNickname(long relationId, String name, IResultCallback callback) {
        updateShareRemark(relationId, name, callback);
    }

    /**
     * Uses the same updateShareRemark request as renameShareNickname; the two aliases do not
     * differ in what they send.
     */
    @Override
    public void renameReceivedShareNickname(long relationId, String name, IResultCallback callback) {
        updateShareRemark(relationId, name, callback);
    }

    /**
     * autoSharing becomes the addGroup flag of addShareUserByIds, and homeId becomes its share id.
     */
    @Override
    public void addShare(long homeId, String countryCode, String userAccount, ShareIdBean bean, boolean autoSharing,
                         ITuyaResultCallback<SharedUserInfoBean> callback) {
        addShareUserByIds(homeId, countryCode, userAccount, bean, autoSharing, callback);
    }

    /**
     * homeId becomes the share id of addShareUser, whose result bean is built from the caller's
     * account and the response.
     */
    @Override
    public void addShareWithHomeId(long homeId, String countryCode, String userAccount, List<String> devIds,
                                   ITuyaResultCallback<SharedUserInfoBean> callback) {
        addShareUser(homeId, countryCode, userAccount, devIds, callback);
    }

    /**
     * The relation id becomes the share id of addShareDevices.
     */
    @Override
    public void addShareWithMemberId(long relationId, List<String> devIds, IResultCallback callback) {
        addShareDevices(relationId, devIds, callback);
    }

    /**
     * Forwards to getDevShareUsers, so results go through convertDevShareUsers.
     */
    @Override
    public void queryDevShareUserList(String devId, ITuyaResultCallback<List<SharedUserInfoBean>> callback) {
        getDevShareUsers(devId, callback);
    }

    /**
     * Keeps devId before the relation id, matching removeShareDevice.
     */
    @Override
    public void disableDevShare(String devId, long relationId, IResultCallback callback) {
        removeShareDevice(devId, relationId, callback);
    }

    /**
     * Goes through removeDevice, so a successful removal also evicts the device from the local
     * cache.
     */
    @Override
    public void removeReceivedDevShare(String devId, IResultCallback callback) {
        removeDevice(devId, callback);
    }
}
