/*
 * Fragment base that mirrors the user-visible hint into isVisible. Each time the hint becomes true
 * it calls onUserVisible, and through it loadData, so subclasses load data on every show rather
 * than at creation; onUserInvisible is an empty hook for the hidden case.
 */
package com.norbenix.xiaofang.base;

import android.support.v4.app.Fragment;

public abstract class BaseLazyLoadFragment extends Fragment {
    protected boolean isVisible;
    private boolean dataLoaded = false;

    @Override
    public void setUserVisibleHint(boolean isVisibleToUser) {
        super.setUserVisibleHint(isVisibleToUser);

        if (getUserVisibleHint()) {
            isVisible = true;
            onUserVisible();
        } else {
            isVisible = false;
            onUserInvisible();
        }
        super.setUserVisibleHint(isVisibleToUser);
    }

    protected void onUserVisible(){
        loadData();
    }


    //---------------------------------可以继承的方法-----------------------------------------------------



    protected void onUserInvisible() {}


    /**
     * 加载数据
     */
    protected abstract void loadData();




}
