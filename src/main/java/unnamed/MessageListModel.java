/*
 * Pages a user's messages from the backend and turns each one into a displayable list item: a
 * plain text item, a single media item, or a media list item. loadMessages asks for the next
 * PAGE_SIZE messages starting after those already held. parseMessages fills newItems with just
 * that page and then appends it to items, so getNewItems gives the latest page and getItems gives
 * everything loaded so far. deleteMessages removes entries on the server and then from items.
 * Outcomes go to listeners through resultSuccess and resultError with numeric event codes.
 */
package unnamed;

import android.content.Context;
import android.net.Uri;
import android.text.TextUtils;

import com.tuya.smart.android.common.utils.SafeHandler;
import com.tuya.smart.android.mvp.model.BaseModel;
import com.tuya.smart.android.network.Business;
import com.tuya.smart.android.network.http.BusinessResponse;
import com.tuya.smart.personal.base.bean.MediaType;
import com.tuya.smart.personal.base.bean.MessageBean;
import com.tuya.smart.personal.base.bean.MessageListBean;
import com.tuya.smart.personal.base.bean.MessageMediaBean;
import com.tuya.smart.personal.base.item.IDisplayableItem;
import com.tuya.smart.personal.base.model.IMessageModel;
import com.syteno.stencil.business.StencilHomeBusiness;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;

public class MessageListModel extends BaseModel implements IMessageModel {

    /**
     * Number of messages asked for in each request.
     */
    private final static int PAGE_SIZE = 15;

    /**
     * Start index for the next request; it is reset from items.size() on every load.
     */
    private int offset = 0;

    private SimpleDateFormat timeFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    /**
     * Every item loaded so far, in load order; it shrinks when deleteMessages succeeds.
     */
    private List<IDisplayableItem> items;

    /**
     * Only the items parsed from the most recent page.
     */
    private List<IDisplayableItem> newItems;

    private StencilHomeBusiness homeBusiness;

    private PersonalBusiness messageBusiness;

    public MessageListModel(Context context, SafeHandler handler) {
        super(context, handler);
        homeBusiness = new StencilHomeBusiness();
        messageBusiness = new PersonalBusiness();
        items = new ArrayList<>();
        newItems = new ArrayList<>();
    }

    @Override
    public void onDestroy() {
        homeBusiness.onDestroy();
        messageBusiness.onDestroy();
    }

    @Override
    public List<IDisplayableItem> getItems() {
        return items;
    }

    @Override
    public List<IDisplayableItem> getNewItems() {
        return newItems;
    }

    @Override
    public void loadMessages() {
        // The next page starts right after the items already held: after two full pages items
        // holds 30, so the request begins at offset 30. Because deletions shrink items, the offset
        // follows the current list size rather than the number of messages fetched.
        offset = items.size();
        // Cleared before the request, so getNewItems is empty until this page arrives, and it
        // stays empty on failure.
        newItems.clear();
        messageBusiness.queryMessages(offset, PAGE_SIZE, 0, 0, new Business.ResultListener<MessageListBean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, MessageListBean messageListBean, String s) {
                int event = 1;
                // Failure is reported as event 1 with the server's error code and message; items
                // is left unchanged.
                resultError(event, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, MessageListBean messageListBean, String s) {
                // Parsing runs before the success event, so a listener that reads getItems or
                // getNewItems on event 5 already sees this page; the event carries the server's
                // total count.
                parseMessages(messageListBean);
                int event = 5;
                resultSuccess(event, messageListBean.getTotalCount());
            }
        });
    }

    private void parseMessages(MessageListBean messageListBean) {
        // Each message becomes exactly one item: a message with an empty or null attachment string
        // becomes a text item, and the rest go through addMediaItem.
        List<MessageBean> messages = messageListBean.getDatas();
        for (MessageBean bean : messages) {
            if (TextUtils.isEmpty(bean.getAttachPics())) {
                addTextItem(bean);
            } else {
                addMediaItem(bean);
            }
        }
        // The page is appended in server order after the loop, so items and newItems share the
        // same item objects.
        items.addAll(newItems);
    }

    /**
     * Fills the fields shared by all three item kinds: the message id as tag, the icon as uri, the
     * content as title, the formatted time as subtitle, and the action URL as event name.
     */
    private void bindCommonFields(MessageBean bean, DisplayableItem item) {
        item.setTag(bean.getId());
        item.setUri(bean.getIcon());
        item.setTitle(bean.getMsgContent());
        // The unit is chosen by the number of decimal digits. A value of 1600000000 has 10 digits,
        // so it is treated as seconds and becomes 1600000000000 ms, while a 13-digit value is used
        // unchanged as milliseconds.
        String timestamp = String.valueOf(bean.getTime());
        long time = bean.getTime();
        // timestamps of up to 10 digits are in seconds
        if (timestamp.length() <= 10) {
            time = time * 1000;
        }
        // DateFormat.format accepts the long as a Number of milliseconds and renders it in the
        // device's default time zone.
        item.setSubtitle(timeFormat.format(time));
        item.setEventName(bean.getActionURL());
    }

    /**
     * Classifies by URL path only, so a query string does not matter. A path ending in the letters
     * mp4 (case-sensitive) is a video, any other path is a picture, and a URL with no path gives
     * NA.
     */
    private static MediaType parseMediaType(String url) {
        Uri uri = Uri.parse(url);
        String path = uri.getPath();
        if (path == null) {
            return MediaType.NA;
        }
        if (path.endsWith("mp4")) {
            return MediaType.VIDEO;
        } else {
            return MediaType.PIC;
        }
    }

    // true when both paths are equal apart from their file extension
    private static boolean isSameMediaBase(String url1, String url2) {
        String path1 = Uri.parse(url1).getPath();
        String path2 = Uri.parse(url2).getPath();
        // A dot at index 0, or no dot at all, returns false. Paths "/x/a.mp4" and "/x/a.jpg" match
        // on the base "/x/a", while a path without an extension never matches.
        int lastIndex1 = path1.lastIndexOf(".");
        if (lastIndex1 <= 0) {
            return false;
        }
        String base1 = path1.substring(0, lastIndex1);
        int lastIndex = path2.lastIndexOf(".");
        if (lastIndex <= 0) {
            return false;
        }
        String base2 = path2.substring(0, path2.lastIndexOf("."));
        return base1.equals(base2);
    }

    private void addTextItem(MessageBean bean) {
        SimpleItem simpleItem = new SimpleItem();
        bindCommonFields(bean, simpleItem);
        newItems.add(simpleItem);
    }

    private void addMediaItem(MessageBean bean) {
        String mediaUrls = bean.getAttachPics();
        // Several attachments are separated by semicolons.
        String[] urlArr = mediaUrls.split(";");
        // With a single URL, the whole attachment string becomes one media item, whatever its
        // parsed type.
        if (urlArr.length < 2) {
            MediaItem mediaItem = new MediaItem();
            bindCommonFields(bean, mediaItem);
            mediaItem.setMedia(buildMediaBean(bean.getAttachPics()));
            newItems.add(mediaItem);
        } else {
            List<MessageMediaBean> videos = new ArrayList<>();
            List<MessageMediaBean> pictures = new ArrayList<>();

            // Each URL is sorted by its parsed type into videos or pictures.
            for (String url : urlArr) {
                MessageMediaBean mediaBean = buildMediaBean(url);
                if (mediaBean.getType() == MediaType.VIDEO) {
                    videos.add(mediaBean);
                } else if (MediaType.PIC == mediaBean.getType()) {
                    pictures.add(mediaBean);
                } else {
                    // urls without a parsable path are skipped
                    continue;
                }
            }

            // a picture sharing its base name with a video becomes that video's frame
            if (!videos.isEmpty() && !pictures.isEmpty()) {
                // Every video-picture pair is checked. If several pictures match one video, the
                // last one becomes its frame and all of them are removed. For example,
                // "a.mp4;a.jpg;b.jpg" leaves video a.mp4 with frame a.jpg and pictures [b.jpg].
                List<MessageMediaBean> matchedPics = new ArrayList<>();
                for (MessageMediaBean video : videos) {
                    for (MessageMediaBean picture : pictures) {
                        if (isSameMediaBase(video.getContentUrl(), picture.getContentUrl())) {
                            video.setFrameUrl(picture.getContentUrl());
                            matchedPics.add(picture);
                        }
                    }
                }
                pictures.removeAll(matchedPics);
            }

            // Videos come first, then the leftover pictures, regardless of their order in the
            // attachment string; the example above yields [a.mp4, b.jpg] and so a media list item.
            List<MessageMediaBean> messageMediaBeans = new ArrayList<>();
            messageMediaBeans.addAll(videos);
            messageMediaBeans.addAll(pictures);
            // If every URL was skipped, the message falls back to a text item; one remaining entry
            // gives a single media item, and more give a media list item.
            if (messageMediaBeans.isEmpty()) {
                addTextItem(bean);
            } else if (messageMediaBeans.size() == 1) {
                MediaItem mediaItem = new MediaItem();
                bindCommonFields(bean, mediaItem);
                mediaItem.setMedia(messageMediaBeans.get(0));
                newItems.add(mediaItem);
            } else {
                MediaListItem mediaItem = new MediaListItem();
                bindCommonFields(bean, mediaItem);
                mediaItem.setMedias(messageMediaBeans);
                newItems.add(mediaItem);
            }
        }
    }

    private MessageMediaBean buildMediaBean(String url) {
        MessageMediaBean mediaBean = new MessageMediaBean();
        mediaBean.setContentUrl(url);
        mediaBean.setType(parseMediaType(url));
        return mediaBean;
    }

    @Override
    public void deleteMessages(final List<String> ids) {
        // Joins the ids with commas and no trailing comma: ["7","9"] becomes "7,9", and an empty
        // list sends an empty string.
        String idStr = "";
        int size = ids.size();
        for (int i = 0; i < size; i++) {
            idStr += ids.get(i);
            if (i != size - 1) {
                idStr += ",";
            }
        }
        homeBusiness.deleteMsg(idStr, new Business.ResultListener<Boolean>() {
            @Override
            public void onFailure(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                int event = 3;
                // Failure is event 3, and items is left untouched.
                resultError(event, businessResponse.getErrorCode(), businessResponse.getErrorMsg());
            }

            @Override
            public void onSuccess(BusinessResponse businessResponse, Boolean aBoolean, String s) {
                // Matches are collected first and removed afterwards, because removing from items
                // while iterating over it would throw ConcurrentModificationException.
                List<IDisplayableItem> removeItems = new ArrayList<>();
                for (String id : ids) {
                    for (IDisplayableItem item : items) {
                        if (id.equals(item.getId())) {
                            removeItems.add(item);
                        }
                    }
                }
                items.removeAll(removeItems);

                int event = 4;
                // Success is event 4 with no payload, sent only after items has been updated.
                resultSuccess(event, null);
            }
        });
    }
}
