/*
 * Display item that holds a list of media entries, stored and returned as the same list reference.
 */
package unnamed;

import com.tuya.smart.personal.base.bean.MessageMediaBean;

import java.util.List;

public class MediaListItem extends DisplayableItem {
    List<MessageMediaBean> medias;

    public List<MessageMediaBean> getMedias() {
        return medias;
    }

    public void setMedias(List<MessageMediaBean> medias) {
        this.medias = medias;
    }
}
