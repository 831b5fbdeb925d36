/*
 * Shows a three-page swipe guide of images and, from the last page, leads to LoginActivity. The
 * button on the last page stores the current app version under
 * CACHE_KEY_ACCOUNT/CACHE_KEY_ACCOUNT_VERSION, which LoadingActivity compares to decide whether to
 * show this guide again. The activity also sets the static BaseActivity.context while it is alive
 * and clears it in onDestroy.
 */
package com.mivenix.smarthome.security.app.account;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.support.v7.app.AppCompatActivity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.ImageButton;
import android.widget.ImageView;

import com.norbenix.xiaofang.base.BaseActivity;
import com.mivenix.smarthome.security.tools.StorePrferences;
import com.mivenix.smarthome.security.utils.PackageUtil;
import com.mivenix.xiaofang.R;

public class GuideAcitivity extends AppCompatActivity {
    /**
     * One image per page; its length sets the page count of the adapter.
     */
    private int[] ids;

    public GuideAcitivity() {
        this.ids = new int[]{R.mipmap.guide1, R.mipmap.guide2, R.mipmap.guide3};
    }

    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The window flag and status bar changes are applied only on API 21 and above.
        if (Build.VERSION.SDK_INT >= 21) {
            Window window = this.getWindow();
            window.clearFlags(67108864);
            window.getDecorView().setSystemUiVisibility(1280);
            window.addFlags(-2147483648);
            window.setStatusBarColor(0);
        }

        this.setContentView(R.layout.activity_guide_acitivity);
        ((ViewPager) this.findViewById(R.id.viewpager)).setAdapter(new GuideVpAdapter());
        // Stores this activity in a static field, which onDestroy sets back to null.
        BaseActivity.context = this;
    }

    protected void onDestroy() {
        super.onDestroy();
        BaseActivity.context = null;
    }

    class GuideVpAdapter extends PagerAdapter {
        GuideVpAdapter() {
        }

        public boolean isViewFromObject(View view, Object object) {
            // Each page's inflated view serves as its own key object, as instantiateItem returns
            // it.
            return view == object;
        }

        public int getCount() {
            return GuideAcitivity.this.ids.length;
        }

        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public int getItemPosition(Object object) {
            return super.getItemPosition(object);
        }

        public Object instantiateItem(ViewGroup container, int position) {
            GuideAcitivity.this.getLayoutInflater();
            // The view is inflated without a parent and added to the container by hand below, and
            // destroyItem removes it again.
            View view = LayoutInflater.from(GuideAcitivity.this).inflate(R.layout.guide_item, null);
            ((ImageView) view.findViewById(R.id.guide_img)).setImageDrawable(GuideAcitivity.this.getResources().getDrawable(GuideAcitivity.this.ids[position]));
            ImageButton mCombin = (ImageButton) view.findViewById(R.id.guide_btn);
            // Index 2 is the last of the three ids; this hard-coded index has to follow any change
            // to the array.
            if (position == 2) {
                mCombin.setVisibility(View.VISIBLE);
                mCombin.setOnClickListener(new View.OnClickListener() {
                    @Override
                    public void onClick(View v) {
                        GuideAcitivity.this.startActivity(new Intent(GuideAcitivity.this, LoginActivity.class));
                        // Saves the version after starting login, so the next launch skips the
                        // guide until the version name changes.
                        StorePrferences.saveToText(GuideAcitivity.this, "CACHE_KEY_ACCOUNT", "CACHE_KEY_ACCOUNT_VERSION", PackageUtil.getAPPVersionNameFromAPP(GuideAcitivity.this));
                        GuideAcitivity.this.finish();
                    }
                });
            }

            container.addView(view);
            return view;
        }
    }
}
