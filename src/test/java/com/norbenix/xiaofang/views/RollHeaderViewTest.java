/*
 * One Robolectric test builds a RollHeaderView on the application context, gives it three picture
 * URLs and then one, and checks the position of its ViewPager.
 */
package com.norbenix.xiaofang.views;

import static org.junit.Assert.assertEquals;

import android.support.v4.view.ViewPager;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;

import java.util.Arrays;
import java.util.Collections;

@RunWith(RobolectricTestRunner.class)
public class RollHeaderViewTest {

    /** The home adverts reload with fewer pictures than before: the header shows them instead of failing. */
    @Test
    public void reloadingWithFewerPicturesShowsThem() {
        RollHeaderView header = new RollHeaderView(RuntimeEnvironment.getApplication());
        header.setImgUrlData(Arrays.asList("a.jpg", "b.jpg", "c.jpg"));   // starts on the second picture
        header.setImgUrlData(Collections.singletonList("a.jpg"));
        // The pager with id vp must stand at position 10001 after the one-picture reload.
        assertEquals(10001, ((ViewPager) header.findViewById(com.mivenix.xiaofang.R.id.vp)).getCurrentItem());
    }
}
