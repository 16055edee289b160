/*
 * Picks, for the home list's adapter, the rows whose item is a HomeUIShareTip and leaves all of
 * their drawing to the StyleTipDelegate it extends.
 */
package unnamed;

import android.content.Context;
import android.support.annotation.NonNull;
import android.view.LayoutInflater;

import com.tuya.android.mist.api.Env;
import com.tuya.smart.homepage.adapter.delegate.StyleTipDelegate;
import com.tuya.smart.homepage.bean.HomeUIShareTip;
import com.tuya.smart.homepage.bean.IHomeUIItem;

import java.lang.ref.WeakReference;
import java.util.List;

/** Draws the header above the shared devices. */
public class ShareTipHomeDelegate extends StyleTipDelegate {

    public ShareTipHomeDelegate(String adapterType, LayoutInflater layoutInflater, WeakReference<Context> contextRef, Env env) {
        super(adapterType, layoutInflater, contextRef, env);
    }

    @Override
    protected boolean isForViewType(@NonNull List<IHomeUIItem> items, int position) {
        // Only the item's class decides the match, so the check returns false for every other item
        // type at this position.
        return items.get(position) instanceof HomeUIShareTip;
    }
}
