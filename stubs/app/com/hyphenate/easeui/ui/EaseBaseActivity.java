// Stand-in for EaseUI's EaseBaseActivity (EaseUI kit, not served): a FragmentActivity base for chat screens.
package com.hyphenate.easeui.ui;

import android.support.v4.app.FragmentActivity;

public class EaseBaseActivity extends FragmentActivity {
}
