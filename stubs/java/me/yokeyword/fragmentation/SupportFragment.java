// Stand-in for the Fragmentation library's SupportFragment (me.yokeyword:fragmentation, not on Maven Central).
package me.yokeyword.fragmentation;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentManager;

/**
 * A fragment that keeps a stack of pages in its container: start() shows another fragment on top
 * of this one (back stack), pop() returns, startForResult()/setFragmentResult() hand a result back,
 * loadRootFragment()/popChild() drive a stack of child fragments, and onLazyInitView() /
 * onSupportVisible() tell when the page is first shown and whenever it becomes visible.
 */
public class SupportFragment extends Fragment {

    public static final int STANDARD = 0;
    public static final int SINGLETOP = 1;

    private static final String ARG_REQUEST_CODE = "fragmentation_arg_request_code";

    private boolean lazyInitDone;
    private Bundle savedState;
    private int resultCode;
    private Bundle resultData;
    private boolean hasResult;

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        savedState = savedInstanceState;
        if (isShown()) {
            dispatchLazyInit();
        }
    }

    @Override
    public void onResume() {
        super.onResume();
        if (isShown()) {
            dispatchLazyInit();
            onSupportVisible();
        }
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden && isResumed()) {
            dispatchLazyInit();
            onSupportVisible();
        }
    }

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (isVisibleToUser && isResumed()) {
            dispatchLazyInit();
            onSupportVisible();
        }
    }

    private boolean isShown() {
        return !isHidden() && getUserVisibleHint();
    }

    private void dispatchLazyInit() {
        if (!lazyInitDone) {
            lazyInitDone = true;
            onLazyInitView(savedState);
        }
    }

    /** Called once, when the page is shown for the first time. */
    public void onLazyInitView(@Nullable Bundle savedInstanceState) {
    }

    /** Called whenever the page becomes visible. */
    public void onSupportVisible() {
    }

    /** The back key reached this page; return true when it was handled. */
    public boolean onBackPressedSupport() {
        return false;
    }

    /** A page started with startForResult() returned. */
    public void onFragmentResult(int requestCode, int resultCode, Bundle data) {
    }

    /** Shows {@code toFragment} on top of this page, in the same container. */
    public void start(SupportFragment toFragment) {
        start(toFragment, STANDARD);
    }

    public void start(SupportFragment toFragment, int launchMode) {
        FragmentManager manager = getFragmentManager();
        if (manager == null) {
            return;
        }
        if (launchMode == SINGLETOP) {
            Fragment top = topOf(manager);
            if (top != null && top.getClass() == toFragment.getClass()) {
                return;
            }
        }
        String tag = toFragment.getClass().getName();
        manager.beginTransaction()
                .add(getId(), toFragment, tag)
                .hide(this)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    public void startForResult(SupportFragment toFragment, int requestCode) {
        Bundle args = toFragment.getArguments();
        if (args == null) {
            args = new Bundle();
            toFragment.setArguments(args);
        }
        args.putInt(ARG_REQUEST_CODE, requestCode);
        toFragment.setTargetFragment(this, requestCode);
        start(toFragment);
    }

    /** The result handed to the page that started this one, when this page is popped. */
    public void setFragmentResult(int resultCode, Bundle bundle) {
        this.resultCode = resultCode;
        this.resultData = bundle;
        this.hasResult = true;
    }

    /** Closes this page and returns to the one below it. */
    public void pop() {
        FragmentManager manager = getFragmentManager();
        if (manager == null) {
            return;
        }
        manager.popBackStack();
        Fragment target = getTargetFragment();
        if (hasResult && target instanceof SupportFragment) {
            hasResult = false;
            int requestCode = getArguments() != null ? getArguments().getInt(ARG_REQUEST_CODE, getTargetRequestCode()) : getTargetRequestCode();
            ((SupportFragment) target).onFragmentResult(requestCode, resultCode, resultData);
        }
    }

    /** Puts the first page of this page's own stack of child fragments into {@code containerId}. */
    public void loadRootFragment(int containerId, SupportFragment toFragment) {
        String tag = toFragment.getClass().getName();
        getChildFragmentManager().beginTransaction()
                .add(containerId, toFragment, tag)
                .addToBackStack(tag)
                .commitAllowingStateLoss();
    }

    /** Closes the top page of this page's child stack. */
    public void popChild() {
        getChildFragmentManager().popBackStack();
    }

    private static Fragment topOf(FragmentManager manager) {
        java.util.List<Fragment> fragments = manager.getFragments();
        for (int i = fragments.size() - 1; i >= 0; i--) {
            Fragment fragment = fragments.get(i);
            if (fragment != null && fragment.isAdded() && !fragment.isHidden()) {
                return fragment;
            }
        }
        return null;
    }
}
