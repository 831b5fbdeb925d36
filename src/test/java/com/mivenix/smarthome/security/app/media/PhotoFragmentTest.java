/*
 * Exercises the media tab of the device list: local snapshots and recordings saved as MediaModel
 * rows, and SD-card recordings of a remote device. The photo test saves one file of each type,
 * then finds the photo cell on the first pager page and the video cell on the second, checking
 * which activity or chooser each click starts. The SD-card test opens the remote page, scrolls the
 * remote-device list to the device, and follows a date list into a file list until playback
 * starts. The helpers walk view trees recursively, and every step waits with idleUntil because the
 * lists load asynchronously.
 */
package com.mivenix.smarthome.security.app.media;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.graphics.Bitmap;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TabHost;

import com.mivenix.smarthome.security.app.DeviceMainActivity;
import com.mivenix.smarthome.security.app.SecuritySupport;
import com.mivenix.smarthome.security.app.media.activity.PhotoViewActivity;
import com.mivenix.smarthome.security.app.media.activity.PlayRemoteVideoActivity;
import com.mivenix.smarthome.security.app.media.activity.RemoteVideoFileActivity;
import com.mivenix.smarthome.security.app.media.activity.RemoteVideoListActivity;
import com.mivenix.smarthome.security.app.media.mediaview.adpter.RemoteDeviceListAdpter;
import com.mivenix.smarthome.security.model.MediaModel;
import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.io.File;
import java.io.FileOutputStream;
import java.util.Date;

@RunWith(RobolectricTestRunner.class)
public class PhotoFragmentTest {

    /** A snapshot or recording as the camera screen keeps it: a file, and a row under the user's phone. */
    private static void saved(String phone, String name, int type) throws Exception {
        // The file sits in the app's files directory and holds a real 8×8 JPEG, so code that
        // decodes the thumbnail gets valid image data.
        File file = new File(RuntimeEnvironment.getApplication().getFilesDir(), name);
        try (FileOutputStream out = new FileOutputStream(file)) {
            Bitmap.createBitmap(8, 8, Bitmap.Config.ARGB_8888).compress(Bitmap.CompressFormat.JPEG, 80, out);
        }
        MediaModel m = new MediaModel();
        m.setPath(file.getPath());
        m.setType(type);
        m.setName("门口");
        m.setDeviceId(phone);
        m.setDatetime(new Date());
        m.save();
    }

    /** A cell of the photo (or, with video, the video) page showing a saved file, or null. */
    private static View cell(View root, boolean video) {
        View play = root.findViewById(R.id.ibtn_play);
        View content = root.findViewById(R.id.fl_content);
        // A cell matches only if ibtn_play and fl_content both exist and the content is visible.
        // The play button's visibility must equal the video flag: shown for a video, hidden for a
        // photo. The view must also be a direct child of a RecyclerView, which keeps an inner
        // layout from being returned instead of the row.
        if (play != null && content != null && content.getVisibility() == View.VISIBLE && (play.getVisibility() == View.VISIBLE) == video
                && root.getParent() instanceof RecyclerView) {
            return root;
        }
        // The search is depth-first over children in order, so the first matching cell in layout
        // order wins; a view that is not a ViewGroup simply ends the loop.
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            View found = cell(((ViewGroup) root).getChildAt(i), video);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    @Test
    public void localPhotosOpenInTheViewerAndVideosInAPlayer() throws Exception {
        SecuritySupport.newUser("13966000901");
        // snap.jpg is saved with type 0 and is later found as a photo cell; clip.mp4 with type 1
        // is found as a video cell.
        saved("13966000901", "snap.jpg", 0);
        saved("13966000901", "clip.mp4", 1);
        DeviceMainActivity devices = SecuritySupport.myDevices("13966000901");
        ((TabHost) devices.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        View tabs = devices.findViewById(R.id.device_real_tabcontent);
        // Tab 2 holds the media pages; item 0 of its ViewPager shows photo cells, and the test
        // moves to item 1 for video cells.
        AppTestSupport.idleUntil(() -> cell(tabs, false) != null);
        cell(tabs, false).performClick();
        // The click only records the started intent under Robolectric, so the target class is read
        // from the next started intent.
        Intent viewer = shadowOf(devices).getNextStartedActivity();
        assertEquals(PhotoViewActivity.class.getName(), viewer.getComponent().getClassName());
        SecuritySupport.first(tabs, android.support.v4.view.ViewPager.class).setCurrentItem(1);
        AppTestSupport.idleUntil(() -> cell(tabs, true) != null);
        cell(tabs, true).performClick();
        // A video is not played in-app; its click starts a chooser, so only the intent's action is
        // checked.
        assertEquals(Intent.ACTION_CHOOSER, shadowOf(devices).getNextStartedActivity().getAction());
    }

    /** The list row (child of a RecyclerView) that holds this view. */
    private static View rowOf(View v) {
        // Precondition: v lies inside a RecyclerView; the loop climbs until the current view's
        // parent is one and returns that row.
        while (!(v.getParent() instanceof RecyclerView)) {
            v = (View) v.getParent();
        }
        return v;
    }

    private static RecyclerView remoteDevices(View root) {
        // The list is matched by adapter type rather than by id, which singles out the
        // remote-device list among the RecyclerViews of the tab pages.
        if (root instanceof RecyclerView && ((RecyclerView) root).getAdapter() instanceof RemoteDeviceListAdpter) {
            return (RecyclerView) root;
        }
        for (int i = 0; root instanceof ViewGroup && i < ((ViewGroup) root).getChildCount(); i++) {
            RecyclerView found = remoteDevices(((ViewGroup) root).getChildAt(i));
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    private static RecyclerView listOf(android.app.Activity screen) {
        // The whole decor view is searched, so this relies on the wanted list being the first
        // RecyclerView found in the window.
        return SecuritySupport.first(screen.getWindow().getDecorView(), RecyclerView.class);
    }

    @Test
    public void sdCardRecordingsByDateThenFile() {
        // put on the returned map gives the seeded device type 1, and the service must report
        // status 1 for it before the remote page is used.
        SecuritySupport.seedDevice(SecuritySupport.newUser("13966000902"), "NABR-900002-ABCDE", "书房", 1).put("type", 1);
        DeviceMainActivity devices = SecuritySupport.myDevices("13966000902");
        AppTestSupport.idleUntil(() -> SecuritySupport.service.getDeviceStatus("NABR-900002-ABCDE") != null
                && SecuritySupport.service.getDeviceStatus("NABR-900002-ABCDE").getStatus() == 1);
        ((TabHost) devices.findViewById(android.R.id.tabhost)).setCurrentTab(2);
        View tabs = devices.findViewById(R.id.device_real_tabcontent);
        AppTestSupport.idleUntil(() -> SecuritySupport.first(tabs, android.support.v4.view.ViewPager.class) != null);
        // Item 2 of the pager is the page with the remote-device list.
        SecuritySupport.first(tabs, android.support.v4.view.ViewPager.class).setCurrentItem(2);
        // the list holds every device the service knows; scroll until this one is on screen
        AppTestSupport.idleUntil(() -> remoteDevices(tabs) != null && remoteDevices(tabs).getAdapter() != null);
        RecyclerView remote = remoteDevices(tabs);
        AppTestSupport.idleUntil(() -> {
            // Each poll scrolls 40 pixels while no 书房 text is bound and 0 once it is, so scrolling
            // stops as soon as the row appears.
            remote.scrollBy(0, SecuritySupport.withText(tabs, "书房") == null ? 40 : 0);
            return SecuritySupport.withText(tabs, "书房") != null;
        });
        // withText returns the text view itself, so rowOf climbs to its list row, and that row is
        // clicked.
        rowOf(SecuritySupport.withText(tabs, "书房")).performClick();
        RemoteVideoListActivity dates = SecuritySupport.follow(devices, RemoteVideoListActivity.class);
        AppTestSupport.idleUntil(() -> listOf(dates).getChildCount() > 0);
        // The first date row leads to RemoteVideoFileActivity; there the ll_content child of the
        // first file row is clicked to start playback.
        listOf(dates).getChildAt(0).performClick();
        RemoteVideoFileActivity files = SecuritySupport.follow(dates, RemoteVideoFileActivity.class);
        AppTestSupport.idleUntil(() -> listOf(files).getChildCount() > 0);
        listOf(files).getChildAt(0).findViewById(R.id.ll_content).performClick();
        Intent play = shadowOf(files).getNextStartedActivity();
        assertEquals(PlayRemoteVideoActivity.class.getName(), play.getComponent().getClassName());
    }
}
