/*
 * Display item that also carries a single media entry alongside its title and tag fields.
 */
package unnamed;

import com.tuya.smart.personal.base.bean.MessageMediaBean;

public class MediaItem extends DisplayableItem {
    MessageMediaBean media;

    public MessageMediaBean getMedia() {
        return media;
    }

    public void setMedia(MessageMediaBean media) {
        this.media = media;
    }
}
