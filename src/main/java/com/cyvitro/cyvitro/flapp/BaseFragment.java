package com.cyvitro.cyvitro.flapp;

/**
 * Base of the ViewPager pages in flfragment/. Tracks whether the page is the one shown to the
 * user (isVisible) and calls lazyLoad each time it becomes visible, so a page can postpone its
 * first request until it is actually seen. Dialog and navigation helpers come from
 * fragment.BaseFragment.
 */
public abstract class BaseFragment extends com.cyvitro.cyvitro.fragment.BaseFragment {
    /** 当前页是否对用户可见 */
    protected boolean isVisible;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);
        if (getUserVisibleHint()) {
            isVisible = true;
            onVisible();
        } else {
            isVisible = false;
            onInvisible();
        }
    }

    /** 可见时懒加载 */
    protected void onVisible() {
        lazyLoad();
    }

    protected abstract void lazyLoad();

    protected void onInvisible() {
    }
}
