/*
 * Shows a fixed layout with no setup of its own: all three init hooks are empty and the title hook
 * returns null, so behaviour comes only from the layout and the base class.
 */
package com.mivenix.smarthome.security.app.newdevice;

import com.mivenix.smarthome.security.app.base.activity.BaseNoMainActivity;
import com.mivenix.xiaofang.R;

public class AddCarmeraNoBlueLedActivity extends BaseNoMainActivity {
    @Override
    public void initView() {

    }

    @Override
    public void initViewDataOrListener() {

    }

    @Override
    public void initViewVisable() {

    }

    @Override
    public int getContentViewRid() {
        return R.layout.activity_add_carmera_no_blue_led;
    }

    @Override
    public String getTitleData() {
        return null;
    }
}
