package com.mivenix.smarthome.security.app.device.activity.fragment.interf;

/**
 * This interface must be implemented by activities that contain this
 * fragment to allow an interaction in this fragment to be communicated
 * to the activity and potentially other fragments contained in that
 * activity.
 */
public interface OnFragmentInteractionListener {
    /**
     * Called when the user taps Next in PowerWifiFragment.
     */
    void onNextClick();
}
