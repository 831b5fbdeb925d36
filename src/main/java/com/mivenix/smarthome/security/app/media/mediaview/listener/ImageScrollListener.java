/*
 * Scroll listener that overrides no callbacks, so scrolling triggers nothing.
 */
package com.mivenix.smarthome.security.app.media.mediaview.listener;

import android.support.v7.widget.RecyclerView;

public class ImageScrollListener extends RecyclerView.OnScrollListener {
}
