package com.syteno.stencil.base.fragment;

import android.support.annotation.MenuRes;
import android.support.v7.widget.Toolbar;
import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.syteno.stencil.R;

import me.yokeyword.fragmentation.SupportFragment;

/**
 * The base of the app's fragments: page stack navigation (start/pop) and the shared title bar
 * (a Toolbar with id toolbar_top_view in the fragment's layout).
 */
public abstract class BaseFragment extends SupportFragment {

    protected Toolbar mToolBar;

    /** The page's name, used in statistics. */
    protected abstract String getPageName();

    /** Binds the title bar found in the fragment's view. */
    protected void initToolbar(View rootView) {
        if (rootView == null) {
            return;
        }
        View view = rootView.findViewById(R.id.toolbar_top_view);
        if (view instanceof Toolbar) {
            mToolBar = (Toolbar) view;
        }
    }

    public void showToolBarView() {
        if (mToolBar != null) {
            mToolBar.setVisibility(View.VISIBLE);
        }
    }

    public void setTitle(String title) {
        if (mToolBar == null) {
            return;
        }
        TextView titleView = (TextView) mToolBar.findViewById(R.id.toolbar_title);
        if (titleView != null) {
            titleView.setText(title);
        } else {
            mToolBar.setTitle(title);
        }
    }

    /** Shows the back arrow, which closes the page. */
    public void setDisplayHomeAsUpEnabled() {
        setDisplayHomeAsUpEnabled(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                pop();
            }
        });
    }

    public void setDisplayHomeAsUpEnabled(View.OnClickListener listener) {
        if (mToolBar == null) {
            return;
        }
        mToolBar.setNavigationIcon(R.drawable.stencil_ic_back);
        mToolBar.setNavigationOnClickListener(listener);
    }

    /** Replaces the title bar's menu. */
    public void setMenu(@MenuRes int menuRes) {
        if (mToolBar == null) {
            return;
        }
        mToolBar.getMenu().clear();
        mToolBar.inflateMenu(menuRes);
    }

    public void setMenu(@MenuRes int menuRes, Toolbar.OnMenuItemClickListener listener) {
        setMenu(menuRes);
        if (mToolBar != null) {
            mToolBar.setOnMenuItemClickListener(listener);
        }
    }

    public void showToast(String message) {
        if (getActivity() != null) {
            Toast.makeText(getActivity(), message, Toast.LENGTH_SHORT).show();
        }
    }

    public void showToast(int resId) {
        if (getActivity() != null) {
            showToast(getActivity().getString(resId));
        }
    }

    /**
     * The back key was pressed while the host page shows this fragment; returns whether the host
     * may go back.
     */
    public boolean onBackDown() {
        return true;
    }
}
