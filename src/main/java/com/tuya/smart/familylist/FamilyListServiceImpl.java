/*
 * Shows the family switcher as an AlertDialog. show() keeps one FamilyListPresenter per Context,
 * marks the dialog as wanted and asks for the families. The presenter answers through
 * showFamilyList, which builds the single-choice dialog only while it is still wanted. Choosing,
 * opening management, cancelling or onDestroy clear that flag, so a list arriving later opens
 * nothing. Each new list replaces the open dialog, and onDestroy closes it, stops the presenter's
 * observing and drops it.
 */
package com.tuya.smart.familylist;

import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;

import com.tuya.smart.family.R;
import com.tuya.smart.familylist.adapter.item.IHomeFuncItem;
import com.tuya.smart.familylist.api.AbsFamilyListService;
import com.tuya.smart.familylist.view.IHomeFuncView;

import java.util.List;

import unnamed.FamilyItem;
import unnamed.FamilyListPresenter;
import unnamed.UrlRouter;

/**
 * The family switcher: a list of the user's families, the current one checked; a tap makes a
 * family current, the neutral button opens the family management page.
 */
public class FamilyListServiceImpl extends AbsFamilyListService implements IHomeFuncView {

    private Context context;
    private FamilyListPresenter presenter;
    private AlertDialog dialog;
    /**
     * True from show() until the user picks, opens management or cancels, or until onDestroy.
     * showFamilyList ignores lists while it is false.
     */
    private boolean wanted;

    @Override
    public void show(Context context) {
        // A new Context gets a new presenter; the old dialog and presenter are torn down first so
        // neither outlives its Context.
        if (presenter == null || this.context != context) {
            onDestroy();
            this.context = context;
            presenter = new FamilyListPresenter(context, this);
        }
        wanted = true;
        presenter.loadFamilies();
    }

    @Override
    public void showFamilyList(final List<IHomeFuncItem> items) {
        if (!wanted) {
            return;
        }
        String[] names = new String[items.size()];
        // With -1 no row starts checked, the case when no item reports itself selected. If several
        // do, the last one wins.
        int checked = -1;
        for (int i = 0; i < items.size(); i++) {
            // The cast assumes every item is a FamilyItem.
            FamilyItem item = (FamilyItem) items.get(i);
            names[i] = item.getName();
            if (item.isSelected()) {
                checked = i;
            }
        }
        // Closes any earlier dialog so a repeated list replaces it instead of stacking another.
        dismiss();
        dialog = new AlertDialog.Builder(context)
                .setSingleChoiceItems(names, checked, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // The flag is cleared before selecting, so a list that arrives after the
                        // choice does not reopen the dialog.
                        wanted = false;
                        dialogInterface.dismiss();
                        presenter.selectFamily((FamilyItem) items.get(which));
                    }
                })
                .setNeutralButton(R.string.family_manage, new DialogInterface.OnClickListener() {
                    @Override
                    public void onClick(DialogInterface dialogInterface, int which) {
                        // AlertDialog buttons close the dialog themselves, so only the flag needs
                        // clearing before the management page opens.
                        wanted = false;
                        UrlRouter.execute(UrlRouter.makeBuilder(context, "family_manage"));
                    }
                })
                .setOnCancelListener(new DialogInterface.OnCancelListener() {
                    @Override
                    public void onCancel(DialogInterface dialogInterface) {
                        wanted = false;
                    }
                })
                .show();
    }

    @Override
    public void onFamilyListUpdated() {
    }

    private void dismiss() {
        if (dialog != null && dialog.isShowing()) {
            dialog.dismiss();
        }
        // Cleared even when the dialog was not showing, so a stale dialog is not kept.
        dialog = null;
    }

    @Override
    public void onDestroy() {
        dismiss();
        wanted = false;
        if (presenter != null) {
            // Observing stops before the presenter is destroyed, and nulling it makes the next
            // show() build a new one.
            presenter.stopObserving();
            presenter.onDestroy();
            presenter = null;
        }
    }
}
