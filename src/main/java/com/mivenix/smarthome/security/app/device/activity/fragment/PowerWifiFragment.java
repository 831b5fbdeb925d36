/*
 * Shows one step of a power and Wi-Fi setup flow. It displays the network name passed in the
 * arguments, and a checkbox controls whether the Next button is enabled. newInstance packs the
 * name and the initial checkbox state into arguments, and onCreate reads them back. onCreateView
 * takes the host activity as the listener when it implements OnFragmentInteractionListener.
 * onActivityCreated then finds the views through the activity and wires them. A tap on Next is
 * forwarded to that listener, and onDetach drops the listener.
 */
package com.mivenix.smarthome.security.app.device.activity.fragment;

import android.app.Fragment;
import android.content.Context;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.mivenix.smarthome.security.app.device.activity.fragment.interf.OnFragmentInteractionListener;
import com.mivenix.xiaofang.R;

public class PowerWifiFragment extends Fragment implements View.OnClickListener, CompoundButton.OnCheckedChangeListener {
    /**
     * Argument keys that newInstance and onCreate must share.
     */
    private static final String ARG_PARAM_WIFI_NAME = "WIFI_NAME";
    private static final String ARG_PARAM_ISFINISH = "ISFINISH";

    private String mWifiName;
    /**
     * Stays false when the fragment has no arguments.
     */
    private boolean isFinish=false;
    private TextView mTV_WifiName;
    private Button mBTN_Next;
    private CheckBox mCB_IsFinish;

    private OnFragmentInteractionListener mListener;

    /**
     * Use this factory method to create a new instance of
     * this fragment using the provided parameters.
     *
     * @param param1 Parameter 1.
     * @return A new instance of fragment PowerWifiFragment.
     */
    public static PowerWifiFragment newInstance(String param1, boolean param2) {
        PowerWifiFragment fragment = new PowerWifiFragment();
        Bundle args = new Bundle();
        args.putString(ARG_PARAM_WIFI_NAME, param1);
        args.putBoolean(ARG_PARAM_ISFINISH, param2);
        fragment.setArguments(args);
        return fragment;
    }

    /**
     * The framework needs a no-argument constructor to recreate the fragment. The Bundle set by
     * newInstance is what carries the values across that recreation.
     */
    public PowerWifiFragment() {
        // Required empty public constructor
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            mWifiName = getArguments().getString(ARG_PARAM_WIFI_NAME);
            isFinish=getArguments().getBoolean(ARG_PARAM_ISFINISH);
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        // The views are looked up on the activity, not on the inflated view. This only works
        // because the layout is already attached to the activity's hierarchy by onActivityCreated.
        mTV_WifiName= (TextView) getActivity().findViewById(R.id.tv_wifi_name);
        mCB_IsFinish= (CheckBox) getActivity().findViewById(R.id.cb_isfinish);
        mBTN_Next= (Button) getActivity().findViewById(R.id.btn_next);
        mTV_WifiName.setText(mWifiName);
        // The listener is attached before setChecked, so the initial state reaches the Next button
        // through onCheckedChanged. That only happens if the state actually changes. If isFinish
        // matches the checkbox's current state, no callback fires and Next keeps its enabled state
        // from the layout.
        mCB_IsFinish.setOnCheckedChangeListener(this);
        mBTN_Next.setOnClickListener(this);
        mCB_IsFinish.setChecked(isFinish);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,Bundle savedInstanceState) {
        Log.e("onAtta1ch","onAttac1h:"+(getActivity() instanceof OnFragmentInteractionListener));
        // The listener is taken here, so it is set again every time the view is created. onAttach
        // only logs.
        if(getActivity() instanceof OnFragmentInteractionListener){
            Toast.makeText(getActivity(),"onAttach",Toast.LENGTH_SHORT).show();
            mListener=(OnFragmentInteractionListener)getActivity();
        }
        // Inflate the layout for this fragment
        return inflater.inflate(R.layout.activity_connect_power_wifi, container, false);
    }

    @Override
    public void onAttach(Context context) {
        Log.e("onAttach","onAttach:"+(context instanceof OnFragmentInteractionListener));
            super.onAttach(context);

    }

    @Override
    public void onDetach() {
        super.onDetach();
        // Cleared so that a Next tap after detach calls nothing.
        mListener=null;
    }

    @Override
    public void onClick(View v) {
        // Only the Next button is routed here, and other ids fall through.
        switch (v.getId()){
            case R.id.btn_next:
               if(mListener!=null){
                   mListener.onNextClick();
               }
                break;
        }
    }

    @Override
    public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
           // Next is enabled only while the checkbox is checked.
           mBTN_Next.setEnabled(isChecked);
    }
}
