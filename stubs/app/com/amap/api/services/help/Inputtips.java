// Stand-in for the AMap search SDK (not served): AMap's place search cannot be reached, so tips come from the place
// list a test or the start command gives with setPlaces: those whose name or address holds the keyword, answered on
// the main thread with code 1000 (AMapException.CODE_AMAP_SUCCESS).
package com.amap.api.services.help;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import com.amap.api.services.core.AMapException;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class Inputtips {
    public interface InputtipsListener {
        void onGetInputtips(List<Tip> tips, int rCode);
    }

    private static volatile List<Tip> places = Collections.emptyList();

    private final InputtipsQuery query;
    private InputtipsListener listener;

    public Inputtips(Context context, InputtipsQuery query) {
        this.query = query;
    }

    /** Test hook: the places that searches can find. */
    public static void setPlaces(List<Tip> knownPlaces) {
        places = new ArrayList<>(knownPlaces);
    }

    public void setInputtipsListener(InputtipsListener listener) {
        this.listener = listener;
    }

    /**
     * Unlike AMap's Inputtips, which asks AMap's server, this only matches the places set by
     * setPlaces whose name or address contains the trimmed keyword; the city is ignored and a
     * blank keyword finds nothing.
     */
    public void requestInputtipsAsyn() {
        final List<Tip> found = new ArrayList<>();
        String keyword = query.keyword == null ? "" : query.keyword.trim();
        for (Tip tip : places) {
            if (!keyword.isEmpty() && (contains(tip.getName(), keyword) || contains(tip.getAddress(), keyword))) {
                found.add(tip);
            }
        }
        final InputtipsListener l = listener;
        if (l != null) {
            new Handler(Looper.getMainLooper()).post(new Runnable() {
                @Override
                public void run() {
                    l.onGetInputtips(found, AMapException.CODE_AMAP_SUCCESS);
                }
            });
        }
    }

    private static boolean contains(String text, String keyword) {
        return text != null && text.contains(keyword);
    }
}
