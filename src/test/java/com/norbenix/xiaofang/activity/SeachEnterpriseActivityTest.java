/*
 * Runs SeachEnterpriseActivity on its own. It loads the enterprise list from
 * MyApplication.BASE_URL. A name typed in the search box plus a touch at the box's right edge
 * narrows the list. Tapping a row finishes with RESULT_OK and the enterprise id as an int extra.
 */
package com.norbenix.xiaofang.activity;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.os.Looper;
import android.view.MotionEvent;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.mivenix.xiaofang.R;
import com.norbenix.xiaofang.AppTestSupport;
import com.norbenix.xiaofang.MyApplication;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;

import java.time.Duration;

@RunWith(RobolectricTestRunner.class)
public class SeachEnterpriseActivityTest {

    /** Typing a name and tapping the search icon narrows the list; tapping a row returns its name and id. */
    @Test
    public void searchingByNameAndTappingARowReturnsTheEnterprise() {
        MyApplication.BASE_URL = AppTestSupport.fireServer().BASE; // the server the register screen picked before opening the picker
        SeachEnterpriseActivity picker = AppTestSupport.start(SeachEnterpriseActivity.class);
        ListView list = (ListView) picker.findViewById(R.id.lv_enterprise);
        // More than one enterprise must load first, so the later count of 1 proves the search
        // narrowed the list.
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() > 1);
        EditText name = (EditText) picker.findViewById(R.id.et_seach_enterprise);
        name.setText("消防");
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        // The touch lands two pixels inside the EditText's right edge, where the search icon sits;
        // this needs the view's width, which the activity's layout has already given it.
        name.dispatchTouchEvent(MotionEvent.obtain(0, 0, MotionEvent.ACTION_UP, name.getWidth() - 2, 5, 0));
        // Exactly one enterprise name contains 消防, so the list shrinks to one row.
        AppTestSupport.idleUntil(() -> list.getAdapter().getCount() == 1);
        shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(100));
        assertEquals("东城消防救援站", ((TextView) list.getChildAt(0).findViewById(R.id.tv_enterpirse_name)).getText().toString());
        list.getChildAt(0).findViewById(R.id.rl_root).performClick();
        assertEquals(Activity.RESULT_OK, shadowOf(picker).getResultCode());
        // -1 is the fallback in the read, so a missing extra fails, and the picked row must return
        // id 2.
        assertEquals(2, shadowOf(picker).getResultIntent().getIntExtra("enterprise_id", -1));
    }
}
