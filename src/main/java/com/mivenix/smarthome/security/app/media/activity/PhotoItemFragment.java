/*
 * Fragment that shows one media item as a pager page. newInstance stores the model in the argument
 * bundle, and onCreateView builds a PhotoItem view from it. Play requests from the item go through
 * a chooser to any installed app that can view the path as MP4 video, with a toast shown when
 * starting it fails.
 */
package com.mivenix.smarthome.security.app.media.activity;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.mivenix.smarthome.security.app.media.mediaview.PhotoItem;
import com.mivenix.smarthome.security.model.MediaModel;
import com.mivenix.xiaofang.R;

public class PhotoItemFragment extends Fragment {

    /**
     * The model travels in the argument bundle rather than a field, so it must be Serializable and
     * is read back under the same DATA key in onCreateView.
     */
    public static PhotoItemFragment newInstance(MediaModel data) {

        final PhotoItemFragment f = new PhotoItemFragment();

        final Bundle args = new Bundle();
        args.putSerializable("DATA", data);
        f.setArguments(args);

        return f;
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        PhotoItem item = new PhotoItem(inflater.getContext());
        item.setmPlayVideoListener(new PhotoItem.OnPlayVideoListener() {
            @Override
            public void onPlay(String filePath) {
                // Any exception while building or starting the chooser is logged and reported with
                // a short toast instead of escaping the callback.
                try {
                    Intent intent = new Intent(Intent.ACTION_VIEW);
                    Uri uri = Uri.parse(filePath);
                    intent.setDataAndType(uri, "video/mp4");
                    PhotoItemFragment.this.startActivity(Intent.createChooser(intent, getResources().getString(R.string.title_playvideo)));
                } catch (Exception e) {
                    e.printStackTrace();
                    Toast.makeText(getContext(), R.string.error_novideo, Toast.LENGTH_SHORT).show();
                }
            }
        });
        // Without arguments the PhotoItem is returned with no data set.
        if (getArguments() != null) {
            item.setData((MediaModel) getArguments().getSerializable("DATA"));
        }

        return item;
    }
}
