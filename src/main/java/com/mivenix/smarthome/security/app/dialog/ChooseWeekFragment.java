/*
 * Shows a titleless dialog of seven weekday rows, Monday to Sunday, each ticked according to a
 * boolean array, with OK and Cancel buttons. The array from the DATA argument, or seven falses,
 * lines up by index with the names and is handed to WeekAdatper. OnCheckChange keeps OK enabled
 * only while at least one day is ticked, and OK returns the array through OnClickListen before
 * dismissing.
 */
package com.mivenix.smarthome.security.app.dialog;

import android.annotation.TargetApi;
import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Build;
import android.os.Bundle;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;

import com.mivenix.smarthome.security.app.dialog.adpter.WeekAdatper;
import com.mivenix.xiaofang.R;

public class ChooseWeekFragment extends DialogFragment implements View.OnClickListener, WeekAdatper.OnCheckedListener {

    private RecyclerView mRV_Date;
    private Button mBTN_OK;
    private Button mBTN_Cancel;

    String[] mNames;
    /**
     * Default used when no DATA array is passed; index 0 is Monday and 6 is Sunday, matching
     * mNames.
     */
    boolean[] mValuse = {false,false,false,false,false,false,false};
    private WeekAdatper mWeekAdatper;
    private OnClickListen onClickListen;

    public ChooseWeekFragment() {
    }
    public static ChooseWeekFragment newInstance(boolean[] booleen) {
        ChooseWeekFragment fragment = new ChooseWeekFragment();
        Bundle args = new Bundle();
        args.putBooleanArray("DATA",booleen);
        fragment.setArguments(args);
        return fragment;
    }
    @TargetApi(Build.VERSION_CODES.M)
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        // getString needs an attached fragment, so the names are built here rather than when the
        // fragment is constructed.
        mNames = new String[]{getString(R.string.monday),getString(R.string.tuesday),getString(R.string.wednesday),getString(R.string.thursday),getString(R.string.friday),getString(R.string.satuday),getString(R.string.sunday)};
        View root = inflater.inflate(R.layout.dialog_choose_week, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        mRV_Date = (RecyclerView) root.findViewById(R.id.rv_week);
        mBTN_OK = (Button) root.findViewById(R.id.btn_ok);
        mBTN_Cancel = (Button) root.findViewById(R.id.btn_cancel);
        mRV_Date.setLayoutManager(new LinearLayoutManager(inflater.getContext()));
        if(getArguments()!=null){
            boolean[] values = getArguments().getBooleanArray("DATA");
            if(values!=null){
                // The array read from the arguments replaces the default as that same instance, so
                // it is what the adapter shows and what OK returns.
                mValuse = values;
            }
        }
        mWeekAdatper = new WeekAdatper(getActivity(), mNames,mValuse);
        mRV_Date.setAdapter(mWeekAdatper);
        mBTN_Cancel.setOnClickListener(this);
        mBTN_OK.setOnClickListener(this);
        // The fragment listens to checkbox changes to keep the enabled state of OK in step with
        // the ticks.
        mWeekAdatper.setmOnCheckedListener(this);


        return root;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.btn_ok:
                // Hands back mValuse itself, not a copy; onClickListen must be set before the
                // dialog is shown.
                onClickListen.onClick(mValuse);
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void OnCheckChange(boolean isChecked) {
        // A new tick always enables OK; an untick scans mValuse, the array given to WeekAdatper,
        // and disables OK only when no entry is true, for example after unticking the last ticked
        // day.
        if(!isChecked){
            for(boolean checked:mValuse){
                if(checked){//判断有选择的一项
                    mBTN_OK.setEnabled(true);
                    return;
                }
            }
            mBTN_OK.setEnabled(isChecked);
        }else{
            mBTN_OK.setEnabled(isChecked);
        }
    }

    public void setOnClickListen(OnClickListen onClickListen) {
        this.onClickListen = onClickListen;
    }
    public interface OnClickListen{
        void onClick(boolean[] valuse);
    }
}
