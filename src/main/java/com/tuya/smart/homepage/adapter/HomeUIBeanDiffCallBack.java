/*
 * Feeds DiffUtil the old and new row lists. Rows of different classes never match, cards and lines
 * match by id, and tips match by class alone. Contents are then compared for each kind.
 */
package com.tuya.smart.homepage.adapter;

import android.support.v7.util.DiffUtil;

import com.tuya.smart.homepage.bean.HomeItemUIBean;
import com.tuya.smart.homepage.bean.IHomeUIItem;
import com.tuya.smart.homepage.bean.MistHomeBean;

import java.util.List;

/**
 * Compares two versions of a room's rows: a card stays the same row while its id does, and
 * changed when any of its shown facts did.
 */
public class HomeUIBeanDiffCallBack extends DiffUtil.Callback {

    private final List<IHomeUIItem> oldList;
    private final List<IHomeUIItem> newList;

    public HomeUIBeanDiffCallBack(List<IHomeUIItem> oldList, List<IHomeUIItem> newList) {
        this.oldList = oldList;
        this.newList = newList;
    }

    @Override
    public int getOldListSize() {
        return oldList.size();
    }

    @Override
    public int getNewListSize() {
        return newList.size();
    }

    @Override
    public boolean areItemsTheSame(int oldPosition, int newPosition) {
        IHomeUIItem before = oldList.get(oldPosition);
        IHomeUIItem after = newList.get(newPosition);
        // A card never matches a line or a tip, even at the same position.
        if (before.getClass() != after.getClass()) {
            return false;
        }
        if (before instanceof HomeItemUIBean) {
            return ((HomeItemUIBean) before).getId().equals(((HomeItemUIBean) after).getId());
        }
        if (before instanceof MistHomeBean) {
            return ((MistHomeBean) before).getId().equals(((MistHomeBean) after).getId());
        }
        // Tip and empty rows carry no id, so one of the same class counts as the same row.
        return true;
    }

    @Override
    public boolean areContentsTheSame(int oldPosition, int newPosition) {
        IHomeUIItem before = oldList.get(oldPosition);
        IHomeUIItem after = newList.get(newPosition);
        if (before instanceof MistHomeBean) {
            // A line changed when the string form of its cards differs. String.valueOf turns a
            // null list into "null", so two null lists match.
            return String.valueOf(((MistHomeBean) before).getDeviceItemList())
                    .equals(String.valueOf(((MistHomeBean) after).getDeviceItemList()));
        }
        // Cards compare with equals, and rows of any other kind never report changed contents.
        return !(before instanceof HomeItemUIBean) || before.equals(after);
    }
}
