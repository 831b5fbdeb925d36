/*
 * Shares the user's position with one chat partner through Hyphenate CMD messages and shows the
 * partner on a map. onCreate reads the partner name, picks the layout and LocationController by
 * mapType, seeds the stored position, registers CmdReceiver, sends STARTSHARELOCATION, starts an
 * OrientationTracker and then location updates. Commands from the partner arrive through
 * onStartSharing, onSharing and onStopSharing. Own location results and the first join each send
 * SHARINGLOCATION, and onDestroy stops everything and sends STOPSHARELOCATION. The static instance
 * points to the activity from onCreate until onDestroy.
 */
package com.norbenix.xiaofang.activity;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.norbenix.xiaofang.MyApplication;
import com.norbenix.xiaofang.entities.HxEntity;
import com.norbenix.xiaofang.map.AMapController;
import com.norbenix.xiaofang.map.BaiduMapController;
import com.norbenix.xiaofang.location.LocationController;
import com.norbenix.xiaofang.receiver.CmdReceiver;
import com.norbenix.xiaofang.sensor.OrientationTracker;
import com.hyphenate.EMCallBack;
import com.hyphenate.chat.EMClient;
import com.hyphenate.chat.EMCmdMessageBody;
import com.hyphenate.chat.EMMessage;
import com.hyphenate.easeui.model.UserValues;
import com.hyphenate.easeui.ui.EaseBaseActivity;
import com.mivenix.ImageLoader;
import com.mivenix.xiaofang.R;

import org.json.JSONException;
import org.json.JSONObject;
import org.json.JSONTokener;

public class EaseShareLocationActivity extends EaseBaseActivity implements View.OnClickListener,
        OrientationTracker.OrientationListener,
        LocationController.LocationCallback,
        CmdReceiver.LocationShareListener {
    ImageView userHeadView;
    ImageView friendHeadView;
    TextView shareCountView;
    ImageView backgroundView;
    ImageView closeView;
    LocationController locationProvider;

    CmdReceiver cmdReceiver;
    String chatUser;

    String friendPicUrl;
    /**
     * Set in onCreate and cleared at the end of onDestroy.
     */
    public static EaseShareLocationActivity instance = null;

    String mapType = "amap";


    OrientationTracker shareTask;


    /**
     * shareStarted limits onShareStarted to one run per join. locationInitialized lets only the
     * first received position call updateCoordinates.
     */
    boolean shareStarted;
    boolean locationInitialized;

    public EaseShareLocationActivity() {
        super();
        // The receiver is created once per activity, so registerCmdReceiver and onDestroy's
        // unregisterReceiver use the same object.
        cmdReceiver = new CmdReceiver();
        shareStarted = false;
        locationInitialized = false;
    }

    @Override
    protected void onCreate(Bundle object) {
        super.onCreate(object);
        instance = this;
        initIntentData();

        // mapType holds "amap" as initialised, so the AMap layout and controller are chosen. The
        // controller is then attached to that layout's R.id.mapview.
        switch (mapType) {
            case "amap":
                setContentView(R.layout.activity_ease_share_location_amap);
                // AMapController receives the saved-state bundle passed to onCreate.
                locationProvider = new AMapController(object);
                break;
            case "bdmap":
                setContentView(R.layout.activity_ease_share_location_bdmap);
                locationProvider = new BaiduMapController();
                break;
        }

        initViews();

        if (locationProvider != null) {
            locationProvider.attach(this, findViewById(R.id.mapview));
        }

        setInitialPosition();

        locationProvider.calibrate();

        registerCmdReceiver();

        // STARTSHARELOCATION goes out before this activity is added as a location listener, so the
        // first position sent is the stored one.
        sendStartShareCommand();

        startShareTask();

        if (locationProvider != null) {
            locationProvider.addListener(this);
            locationProvider.startLocation();
        }
    }

    private void initIntentData() {
        chatUser = getIntent().getStringExtra("toChatUsername");
    }

    private void registerCmdReceiver() {
        cmdReceiver.addListener(this);
        registerReceiver(cmdReceiver, CmdReceiver.createShareFilter());
    }

    private void setInitialPosition() {
        if (locationProvider != null) {
            // The stored latitude and longitude are read; empty values become 0.
            locationProvider.updateOrientation(!TextUtils.isEmpty(MyApplication.latitude) ? Float.valueOf(MyApplication.latitude) : 0, !TextUtils.isEmpty(MyApplication.longitude) ? Float.valueOf(MyApplication.longitude) : 0);
        }
    }

    private void sendStartShareCommand() {
        try {
            if (locationProvider != null) {
                // The stored strings are parsed as float, keeping only about seven significant
                // digits, and then widened to double for the message.
                sendLocationCommand("STARTSHARELOCATION", !TextUtils.isEmpty(MyApplication.latitude) ? Float.valueOf(MyApplication.latitude) : 0, !TextUtils.isEmpty(MyApplication.longitude) ? Float.valueOf(MyApplication.longitude) : 0, mapType, locationProvider.getDirection());
            }
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }


    private void startShareTask() {
        shareTask = new OrientationTracker(this);
        shareTask.setListener(this);
        shareTask.start();
    }

    protected void onStart() {
        super.onStart();
    }

    protected void onSaveInstanceState(Bundle outrec) {
        super.onSaveInstanceState(outrec);
        if (locationProvider != null) {
            locationProvider.onSaveInstanceState(outrec);
        }
    }

    protected void onPause() {
        super.onPause();
        if (locationProvider != null) {
            locationProvider.onPause();
        }
    }

    protected void onResume() {
        super.onResume();
        if (locationProvider != null) {
            locationProvider.onResume();
        }
    }

    protected void onStop() {
        super.onStop();
    }

    /**
     * Teardown order: stop and reset the controller, destroy it, stop the tracker, send
     * STOPSHARELOCATION, unregister the receiver, clear instance.
     */
    protected void onDestroy() {
        super.onDestroy();
        if (locationProvider != null) {
            locationProvider.stopLocation();
            locationProvider.resetCalibration();
        }

        if (locationProvider != null) {
            locationProvider.onDestroy();
        }

        if (shareTask!=null) {
            shareTask.stop();
        }

        try {
            sendLocationCommand("STOPSHARELOCATION", !TextUtils.isEmpty(MyApplication.latitude) ? Float.valueOf(MyApplication.latitude) : 0, !TextUtils.isEmpty(MyApplication.longitude) ? Float.valueOf(MyApplication.longitude) : 0, mapType, locationProvider.getDirection());
        } catch (JSONException e) {
            e.printStackTrace();
        }

        // Pairs with the registration in registerCmdReceiver.
        unregisterReceiver(cmdReceiver);
        instance = null;
    }


    private void initViews() {
        userHeadView = findViewById(R.id.iv_userhead);
        friendHeadView = findViewById(R.id.iv_userhead1);
        shareCountView = findViewById(R.id.tv_sharenum);
        backgroundView = findViewById(R.id.backnoclose);
        closeView = findViewById(R.id.close);
        closeView.setOnClickListener(this);

        if (UserValues.getInstance().getUser() != null) {
            ImageLoader.loadImage(EaseShareLocationActivity.this, UserValues.getInstance().getUser().getPic(), userHeadView);

            if (locationProvider != null) {
                locationProvider.setCityName(UserValues.getInstance().getUser().getPic());
            }
        } else {
            ImageLoader.loadImage(EaseShareLocationActivity.this, "http://", userHeadView);
        }
    }


    public void onClick(View v) {
        finish();
    }


    @Override
    public void onStartSharing(String sender, String type, final HxEntity user) {
        // Commands from any sender other than chatUser are ignored.
        if (sender.equals(chatUser)) {
            onShareStarted(user.getHx_picUrl());
        }
    }

    @Override
    public void onSharing(String sender, String type, final HxEntity user, String content) {
        if (sender.equals(chatUser)) {
            try {
                // Reads the keys sendLocationCommand writes. getString accepts the numeric values,
                // and Float.valueOf parses them. Only JSONException is caught, so a non-numeric
                // value throws NumberFormatException out of this callback.
                JSONObject json = (JSONObject) new JSONTokener(content).nextValue();
                float lat = Float.valueOf(json.getString("latitude"));
                float lng = Float.valueOf(json.getString("longitude"));
                String type1 = json.getString("type");
                float direction = Float.valueOf(json.getString("radian"));


                // A position update also counts as a join, so the reply and friend display happen
                // even if the start command was missed.
                onShareStarted(user.getHx_picUrl());

                if (!locationInitialized) {
                    if (locationProvider != null) {
                        locationProvider.updateCoordinates(lat, lng);
                    }

                    locationInitialized = true;
                }

                updateFriendPic(user.getHx_picUrl());
                locationProvider.notifyLocationChanged(lat, lng, type1, direction);
            } catch (JSONException e) {
                e.printStackTrace();
            }

        }
    }

    private void updateFriendPic(String url) {
        // The friend's image is reloaded, and setStreetName called, only when the URL changes.
        if (!url.equals(friendPicUrl)) {
            friendPicUrl = url;
            ImageLoader.loadImage(getApplicationContext(), friendPicUrl, friendHeadView);
            if (locationProvider != null) {
                locationProvider.setStreetName(friendPicUrl);
            }

        }
    }

    /**
     * Acts once per join: shows the friend, switches the count text, and replies with
     * SHARINGLOCATION.
     */
    private void onShareStarted(String pic) {
        if (!shareStarted) {
            shareStarted = true;

            Toast.makeText(this, "好友" + ("加入位置分享"), Toast.LENGTH_SHORT).show();
            if (!TextUtils.isEmpty(pic)) {
                ImageLoader.loadImage(getApplicationContext(), pic, friendHeadView);
            } else {
                ImageLoader.loadImage(EaseShareLocationActivity.this, "http://", friendHeadView);
            }

            friendHeadView.setVisibility(View.VISIBLE);
            shareCountView.setText(R.string.ease_sharelocation_two);

            try {
                sendLocationCommand("SHARINGLOCATION", !TextUtils.isEmpty(MyApplication.latitude) ? Float.valueOf(MyApplication.latitude) : 0, !TextUtils.isEmpty(MyApplication.longitude) ? Float.valueOf(MyApplication.longitude) : 0, mapType, locationProvider.getDirection());
            } catch (JSONException e) {
                e.printStackTrace();
            }
        }
    }

    @Override
    public void onStopSharing(String sender, String type, HxEntity user) {
        // shareStarted is reset, so a later join shows the friend again and replies with SHARINGLOCATION.
        if (sender.equals(chatUser)) {
            // Resetting shareStarted lets a later join show the friend and reply again.
            shareStarted = false;
            friendHeadView.setVisibility(View.GONE);
            shareCountView.setText(R.string.ease_sharelocation_one);
            Toast.makeText(this, "好友" + ("已离开位置分享"), Toast.LENGTH_SHORT).show();
            if (locationProvider != null) {
                locationProvider.clearListeners();
            }
        }
    }


    @Override
    public void onAzimuthChanged(float azimuth) {
        if (locationProvider != null) {
            // Each azimuth from the OrientationTracker is passed to the controller as its
            // direction offset.
            locationProvider.setDirectionOffset(azimuth);
        }
    }


    /**
     * Builds a CMD message for chatUser with the action, a "coordinate" JSON attribute and the
     * current user's id, name and picture. For example, ("SHARINGLOCATION", 39.76, 117.0, "amap",
     * 1.5f) gives coordinate {"latitude":39.76,"longitude":117.0,"type":"amap","radian":"1.5"},
     * with radian stored as a string. The status callback takes no action.
     */
    protected void sendLocationCommand(String action, double lat, double lng, String type, final float direction) throws JSONException {
        EMMessage cmdMsg = EMMessage.createSendMessage(EMMessage.Type.CMD);
        String action1 = action;
        EMCmdMessageBody cmdBody = new EMCmdMessageBody(action1);
        cmdMsg.addBody(cmdBody);

        String to = chatUser;
        cmdMsg.setTo(to);

        JSONObject json = new JSONObject();
        json.put("latitude", lat);
        json.put("longitude", lng);
        json.put("type", type);
        json.put("radian", direction + "");
        cmdMsg.setAttribute("coordinate", json.toString());
        cmdMsg.setAttribute("hx_id", UserValues.getInstance().getUser().getHx_id());
        cmdMsg.setAttribute("hx_name", UserValues.getInstance().getUser().getName());
        cmdMsg.setAttribute("hx_pic", UserValues.getInstance().getUser().getPic());

        cmdMsg.setMessageStatusCallback(new EMCallBack() {
            @Override
            public void onSuccess() {
            }

            @Override
            public void onError(int i, String s) {

            }

            @Override
            public void onProgress(int i, String s) {

            }
        });
        EMClient.getInstance().chatManager().sendMessage(cmdMsg);

    }



    @Override
    public void onLocationResult(double latitude, double longitude, String type, float direction) {
        try {
            // Every location result from the controller is forwarded to the partner as
            // SHARINGLOCATION, with the type the controller reports.
            sendLocationCommand("SHARINGLOCATION", latitude, longitude, type, direction);
        } catch (JSONException e) {
            e.printStackTrace();
        }
    }
}
