package unnamed;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.hannesdorfmann.adapterdelegates3.AdapterDelegate;
import com.tuya.android.mist.api.Env;
import com.tuya.android.mist.api.MistCore;
import com.tuya.android.mist.api.TemplateModel;
import com.tuya.android.mist.flex.MistItem;
import com.tuya.smart.homepage.bean.IHomeUIItem;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.List;

/**
 * A kind of row of the home page's device list, drawn from one template (.mist); the template's
 * controller gets the home page's presenter.
 */
public abstract class BaseMistDelegate extends AdapterDelegate<List<IHomeUIItem>> {

    protected final String templateName;
    protected final LayoutInflater layoutInflater;
    protected final WeakReference<Context> contextRef;
    protected final Env env;
    protected FamilyHomePresenter presenter;
    private final List<MistItem> items = new ArrayList<>();

    public BaseMistDelegate(String templateName, LayoutInflater layoutInflater, WeakReference<Context> contextRef, Env env) {
        this.templateName = templateName;
        this.layoutInflater = layoutInflater;
        this.contextRef = contextRef;
        this.env = env;
    }

    public void setPresenter(FamilyHomePresenter presenter) {
        this.presenter = presenter;
    }

    /** A new item of the template, with its controller. */
    protected MistItem createMistItem() {
        MistItem item = MistCore.getInstance().createMistItem(contextRef.get(),
                new TemplateModel(templateName, null, null), env, null);
        items.add(item);
        return item;
    }

    /** The row's view; its tag is the item. */
    protected View createItemView(ViewGroup parent, MistItem item) {
        item.buildDisplayNode();
        View view = item.render(contextRef.get(), parent);
        view.setTag(item);
        return view;
    }

    public void onDestroy() {
        for (MistItem item : items) {
            item.clear();
        }
        items.clear();
    }
}
