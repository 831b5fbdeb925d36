/*
 * Lays out a flat string array as a list in which position 0 is a fixed header view and each later
 * position shows one consecutive name/value pair. View type 0 or 1 chooses the header or the row
 * layout, and onBindViewHolder maps a position back to the pair's array index.
 */
package com.mivenix.smarthome.security.app.personal;

import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivenix.xiaofang.R;

public class AboutAdapter extends RecyclerView.Adapter<RecyclerView.ViewHolder> {

    private String[] string;

    public AboutAdapter(String[] string) {
        this.string=string;
    }

    @Override
    public int getItemViewType(int position) {
        return position == 0 ? 0:1;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder = null;
        if(viewType==0){
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.about_recyler_head,parent,false);
            holder=new HeadViewHolder(view);
        }else{
            View view= LayoutInflater.from(parent.getContext()).inflate(R.layout.about_recyler_item,parent,false);
            holder=new AboutViewHolder(view);
        }
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        if(position!=0){
            AboutViewHolder aboutViewHolder= (AboutViewHolder) holder;
            // Position p shows indices 2(p-1) and 2(p-1)+1; for example, position 2 shows
            // string[2] and string[3]. The header holds no data and is never bound.
            int a=(position-1)*2;
            aboutViewHolder.mnameTv.setText(string[a]);
            aboutViewHolder.mvauleTv.setText(string[a+1]);
        }
    }

    @Override
    public int getItemCount() {
        // One row per full pair plus the header: 6 entries give 4 items. With 5 entries, integer
        // division gives 3 items, and the last entry is not shown.
        return string.length/2+1;
    }

    class AboutViewHolder extends RecyclerView.ViewHolder{

        private TextView mnameTv;
        private TextView mvauleTv;

        public AboutViewHolder(View itemView) {
            super(itemView);
            mnameTv= (TextView) itemView.findViewById(R.id.about_recy_title);
            mvauleTv= (TextView) itemView.findViewById(R.id.about_recy_vaule);
        }
    }

    class HeadViewHolder extends RecyclerView.ViewHolder{

        public HeadViewHolder(View itemView) {
            super(itemView);

        }
    }


}
