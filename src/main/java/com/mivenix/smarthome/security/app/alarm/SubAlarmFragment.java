/*
 * Wraps one AlarmView in a fragment whose list type comes from the arguments bundle made by
 * getInstance. The view is built on the first onCreateView and reused afterwards, so its list
 * state outlives the fragment's view being recreated. Listeners set before the view exists are
 * kept in fields and applied when it is built. Checking, select-all, deleting, refreshing and
 * empty checks are passed straight to the view.
 */
package com.mivenix.smarthome.security.app.alarm;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.mivenix.smarthome.security.app.alarm.alarm.AlarmView;
import com.mivenix.smarthome.security.app.alarm.alarm.adpter.AlarmAdpter;
import com.mivenix.smarthome.security.component.interf.OnCheckChangeListener;

public class SubAlarmFragment extends Fragment {
    /**
     * Key under which getInstance stores the list type; onCreateView reads it and uses 0 when it
     * is absent.
     */
    private static final String TYPE = "type";
    private AlarmView rootView;
    private OnCheckChangeListener oncheckchangelistener;
    private AlarmAdpter.OnDownloadClickListener onDownloadClickListener;

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // The view is built only once, and later calls return the same instance.
        if (rootView == null) {
            int type = getArguments().getInt(TYPE, 0);
            rootView = new AlarmView(inflater.getContext(), type);
            //设置list的点击回调
            setOnCheckChangeListener(oncheckchangelistener);
            setOnDownloadClickListener(onDownloadClickListener);
        }
        // A reused view may still be attached to its old container, and adding a view that already
        // has a parent throws, so it is detached first.
        ViewGroup parent = (ViewGroup) rootView.getParent();
        if (parent != null) {
            parent.removeView(rootView);
        }
        return rootView;
    }

    @Override
    public void onViewCreated(View view, Bundle savedInstanceState) {
        super.onViewCreated(view, savedInstanceState);
    }

    public void setCheckStatus(boolean isCheckStatus) {
        if (rootView != null) {
            rootView.setIscheck(isCheckStatus);
        }

    }

    public void setOnDownloadClickListener(AlarmAdpter.OnDownloadClickListener onDownloadClickListener) {
        // The field keeps the first non-null listener for a view built later, while any listener
        // passed is applied to a view that already exists.
        if (this.onDownloadClickListener == null) {
            this.onDownloadClickListener = onDownloadClickListener;
        }

        if (rootView != null) {
            rootView.setmOnDownloadClickListener(onDownloadClickListener);
        }
    }

    public void setOnCheckChangeListener(OnCheckChangeListener checkChangeListener) {
        if (oncheckchangelistener == null) {
            oncheckchangelistener = checkChangeListener;
        }

        // The view keeps the first check listener it gets, and later ones are ignored.
        if (rootView != null && rootView.getmOncheckChangeListener() == null) {
            rootView.setOnCheckChangeListener(checkChangeListener);
        }

    }

    /**
     * Needs rootView to have been built by onCreateView, as deleteSelect and isEmptyData also do.
     */
    public void setCheckDataAll(boolean isCheckAll) {
        rootView.setCheckDataAll(isCheckAll);
    }

    /**
     * For example, getInstance(2) gives a fragment whose view is built with type 2.
     */
    public static SubAlarmFragment getInstance(int type) {
        SubAlarmFragment alarmFragment = new SubAlarmFragment();
        Bundle bundle = new Bundle();
        bundle.putInt(TYPE, type);
        alarmFragment.setArguments(bundle);
        return alarmFragment;
    }

    public boolean deleteSelect() {
        return rootView.deleteSelectData();
    }

    public void onRefresh() {
        if (rootView != null) {
            rootView.onRefresh();
        }
    }

    public boolean isEmptyData() {
        return rootView.isEmptyData();
    }
}
