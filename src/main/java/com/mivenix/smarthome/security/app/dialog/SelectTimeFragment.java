/*
 * Shows a bottom-anchored, full-width hour and minute picker built from two WheelView columns.
 * Without a start time the hour column lists 0 to 23; with one it lists only hours after the start
 * hour, and getIndex maps the requested hour to its row. The preset hour and minute pick the
 * default rows, falling back to the first rows when the hour is not listed. OK reports the
 * selected hour text, minute text and the caller's position through OnSelectTiemListen, while
 * hour-wheel events toggle the mTV_eday label through mHandler.
 */
package com.mivenix.smarthome.security.app.dialog;

import android.app.DialogFragment;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.os.Bundle;
import android.os.Handler;
import android.util.DisplayMetrics;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.mivenix.smarthome.security.component.WheelView;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.Date;

public class SelectTimeFragment extends DialogFragment implements View.OnClickListener, WheelView.OnSelectListener {
    private Button mBTN_OK;
    private Button mBTN_Cancel;
    private WheelView mWV_Hour;
    private WheelView mWV_Min;
    private OnSelectTiemListen onSelectTiemListen;
    private int postion;
    /**
     * Set from HAVESTARTTIME in onCreateView; it decides which initData runs and whether getIndex
     * is needed to find the hour row.
     */
    boolean haveStartTime = false;
    ArrayList<String> mHours = new ArrayList<>();
    ArrayList<String> mMin = new ArrayList<>();
    private String mReplace;
    /**
     * Start hour, left at 0 when no start time is given, so an hour of 0 or more never compares
     * below it.
     */
    int mSH;
    private TextView mTV_eday;
    /**
     * Created together with the fragment, so posted runnables run on the looper of the thread that
     * built it.
     */
    Handler mHandler = new Handler();

    public SelectTimeFragment() {
    }

    /**
     * Without a start time every hour from 0 to 23 is offered; position is only carried through to
     * onTimeSelect.
     */
    public static SelectTimeFragment newInstance(int hour, int min, int position) {
        SelectTimeFragment fragment = new SelectTimeFragment();
        Bundle args = new Bundle();
        args.putBoolean("HAVESTARTTIME",false);
        args.putInt("HOUR",hour);
        args.putInt("MIN",min);
        args.putInt("position",position);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * sHour and sMin limit the hour column to hours after sHour; hour and min are the preset
     * selection.
     */
    public static SelectTimeFragment newInstance(int hour, int min, int sHour, int sMin, int position) {
        SelectTimeFragment fragment = new SelectTimeFragment();
        Bundle args = new Bundle();
        args.putBoolean("HAVESTARTTIME",true);
        args.putInt("HOUR",hour);
        args.putInt("MIN",min);
        args.putInt("SHOUR",sHour);
        args.putInt("SMIN",sMin);
        args.putInt("position",position);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onStart() {
        super.onStart();
        DisplayMetrics dm = new DisplayMetrics();
        getActivity().getWindowManager().getDefaultDisplay().getMetrics(dm);
        android.view.WindowManager.LayoutParams p = getDialog().getWindow().getAttributes();
        p.width = dm.widthPixels;
        // Full screen width with a fixed height from dialog_h, anchored to the bottom; this is
        // done in onStart, when the dialog window exists.
        p.height = getResources().getDimensionPixelOffset(R.dimen.dialog_h);
        p.gravity = Gravity.BOTTOM;
        getDialog().getWindow().setAttributes(p);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        View root = inflater.inflate(R.layout.dialog_select_time, container, false);
        getDialog().requestWindowFeature(Window.FEATURE_NO_TITLE);
        getDialog().getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        setStyle(DialogFragment.STYLE_NO_TITLE, android.R.style.Theme_Black_NoTitleBar_Fullscreen);
        mBTN_OK = (Button) root.findViewById(R.id.btn_ok);
        mBTN_Cancel = (Button) root.findViewById(R.id.btn_cancel);
        mWV_Hour = (WheelView) root.findViewById(R.id.wv_hour);
        mWV_Min = (WheelView) root.findViewById(R.id.wv_min);
        mTV_eday = (TextView) root.findViewById(R.id.tv_eday);
        mReplace = getString(R.string.ht_eday);
        int hour =0;
        int min = 0;
        Bundle arguments = getArguments();
        haveStartTime = arguments.getBoolean("HAVESTARTTIME");
        if(haveStartTime){
            int sHour = arguments.getInt("SHOUR");
            int sMin = arguments.getInt("SMIN");
            mSH = sHour;
            initData(sHour, sMin);
        }else{
            initData();
        }
        // The lists must be filled before setData, so initData runs first.
        mWV_Hour.setData(mHours);
        mWV_Min.setData(mMin);
        mWV_Hour.setOnSelectListener(this);
        if(arguments!=null){
            hour = arguments.getInt("HOUR");
            min = arguments.getInt("MIN");
            // Without a start time the rows are 0 to 23, so the hour is its own row. With start
            // hour 20 the rows are 21, 22 and 23, so hour 22 maps to row 1 and hour 10 maps to -1.
            int hourIndex  = haveStartTime?getIndex(hour):hour;
            if(hourIndex!=-1){
                mWV_Hour.setDefault(hourIndex);
                // The minute is used directly as its row, because the minute rows run 00 to 59 in
                // order.
                mWV_Min.setDefault(min);
                if(hour<mSH){
                    mTV_eday.setVisibility(View.VISIBLE);
                }else{
                    mTV_eday.setVisibility(View.GONE);
                }
            }else{
                // An hour that is not in the list falls back to the first row and minute 00.
                mWV_Hour.setDefault(0);
                mWV_Min.setDefault(0);
                if(!mHours.isEmpty() && Integer.parseInt(mHours.get(0))<mSH){
                    mTV_eday.setVisibility(View.GONE);
                }else{
                    mTV_eday.setVisibility(View.GONE);
                }
            }
            postion = arguments.getInt("position");
        }else{
            // Without arguments the current local hour and minute become the default selection.
            Date date = new Date();
            hour = date.getHours();
            min = date.getMinutes();
            int hourIndex  = haveStartTime?getIndex(hour):hour;
            if(hourIndex!=-1){
                mWV_Hour.setDefault(hourIndex);
                mWV_Min.setDefault(min);
            }else{
                mWV_Hour.setDefault(0);
                mWV_Min.setDefault(0);
            }
        }
        mBTN_OK.setOnClickListener(this);
        mBTN_Cancel.setOnClickListener(this);
        return root;
    }

    /**
     * Strips mReplace from each row and compares the hour as a number, so 7 matches the row "7".
     * Returns -1 when no row matches.
     */
    public int getIndex(int hour){

        String h;
        int index = -1;
        for(int i=0;i<mHours.size();i++){
            // Padding to two digits does not change the parsed value: 7 becomes "07", which still
            // parses to 7.
            h= ""+hour;
            if(h.length()<2){
                h = "0"+h;
            }
            if(Integer.parseInt(mHours.get(i).toString().replace(mReplace,"")) == Integer.parseInt(h)){
                index = i;
                break;
            }
        }
        return index;
    }


    /**
     * Hours strictly after sHour up to 23: sHour 20 gives 21, 22, 23, and sHour 23 gives an empty
     * list. Every listed hour is later than the start, so its minutes run "00" to "59" whatever
     * sMin is, and a minute's row is its value, as setDefault(min) expects.
     */
    public void initData(int sHour, int sMin) {
        int maxSh = 23;
        int minM = 60;
        int step = 1;
        // hours after the start hour, up to 23
        int hh = sHour;
        while (hh < maxSh) {
            if (hh < 23)
                hh += step;
            String itemIdent = "" + hh;
            mHours.add(itemIdent);
        }
        // minutes 00 through 59
        int mm = 0;
        while (mm < minM) {
            String itemIdent = "" + mm;
            if(itemIdent.length()<2){
                itemIdent = "0"+itemIdent;
            }
            mMin.add(itemIdent);
            mm += step;
        }
    }

    public void initData() {
        int maxSh = 23;
        int minM = 60;
        // The inclusive bound gives 24 unpadded rows, "0" to "23", while the minutes are
        // zero-padded.
        for(int i=0;i<=maxSh;i++){
            mHours.add(i+"");
        }
        for(int i=0;i<minM;i++){
            String item = ""+i;
            if(item.length()<2){
                item = "0"+item;
            }
            mMin.add(item+"");
        }
    }


    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.btn_ok:
                // Start hour 23 leaves the hour column empty, so OK just closes without reporting
                // a time.
                if (mHours.isEmpty()) {
                    dismiss();
                    break;
                }
                // Sends the row texts as shown, for example "21" and "05", plus the position from
                // the arguments.
                onSelectTiemListen.onTimeSelect(mWV_Hour.getSelectedText(), mWV_Min.getSelectedText(), postion);
                dismiss();
                break;
            case R.id.btn_cancel:
                dismiss();
                break;
        }
    }

    @Override
    public void endSelect(int id, final String text) {
        if (haveStartTime) {
            // The label change is posted through mHandler instead of being made inside the wheel's
            // callback.
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    // The text is an hour row, because only the hour wheel has this listener, and
                    // parseInt needs it to stay numeric.
                    if(Integer.parseInt(text)<mSH){
                        mTV_eday.setVisibility(View.GONE);
                    }else{
                        mTV_eday.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    @Override
    public void selecting(int id, final String text) {
        // Same handling as endSelect, applied to in-progress selections.
        if (haveStartTime) {
            mHandler.post(new Runnable() {
                @Override
                public void run() {
                    if(Integer.parseInt(text)<mSH){
                        mTV_eday.setVisibility(View.GONE);
                    }else{
                        mTV_eday.setVisibility(View.GONE);
                    }
                }
            });
        }
    }

    public void setOnSelectTiemListen(OnSelectTiemListen onSelectTiemListen) {
        this.onSelectTiemListen = onSelectTiemListen;
    }

    public interface OnSelectTiemListen {
        void onTimeSelect(String hour, String min, int postion);
    }
}
