/*
 * Lists companies in a ListView and acts as a single-choice picker inside SeachEnterpriseActivity.
 * getView inflates a new row each time, puts the company id on the name text and the position on
 * the root layout, and attaches a click handler. A tap shows the check mark on the row and stores
 * the chosen name and id in the adapter's selection fields. It then returns them to the activity
 * in a RESULT_OK intent and finishes the activity. setList replaces the data and addList appends
 * to it, and both refresh only when they are given a non-empty list.
 */
package com.norbenix.xiaofang.adapter;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.norbenix.xiaofang.activity.SeachEnterpriseActivity;
import com.norbenix.xiaofang.entities.CompanyEntity;
import com.mivenix.xiaofang.R;

import java.util.List;

/**
 * Description 企业适配器
 */

public class EnterpriseAdapter extends BaseAdapter {
    private Context context;
    private List<CompanyEntity.RowsEntity> mList;
    /**
     * The selection fields are shared by all rows: selectedIcon is the check view of the last
     * tapped row, and the name and id belong to that same row.
     */
    private String selectedName = null;
    private ImageView selectedIcon = null;
    private Integer selectedId;

    @Override
    public Object getItem(int position) {
        return getEntity(position);
    }

    public EnterpriseAdapter(Context mContext, List<CompanyEntity.RowsEntity> mList) {
        super();
        this.context = mContext;
        this.mList = mList;
    }

    @Override
    public int getCount() {
        // A null list counts as zero rows, so the ListView shows nothing instead of failing.
        return mList == null ? 0 : mList.size();
    }

    public CompanyEntity.RowsEntity getEntity(int position) {

        return mList.get(position);
    }

    @Override
    public long getItemId(int position) {
        // Every row reports id 0, so callers must not rely on item ids.
        return 0;
    }

    @Override
    public View getView(final int position, View convertView, ViewGroup parent) {
        final EnterpriseHolder holder = new EnterpriseHolder();
        // convertView is ignored, so each call inflates a fresh row and creates a new holder.
        View view = LayoutInflater.from(context).inflate(R.layout.item_enterprise,null);

        holder.rootLayout = (RelativeLayout) view.findViewById(R.id.rl_root);
        holder.nameText = (TextView) view.findViewById(R.id.tv_enterpirse_name);
        holder.checkIcon = (ImageView) view.findViewById(R.id.iv_is_ok);
        holder.nameText.setTag(mList.get(position).getId());
        view.setTag(holder);
        CompanyEntity.RowsEntity rowsEntity = getEntity(position);
        holder.nameText.setText(rowsEntity.getName());        //公司名字
        holder.rootLayout.setTag(position);
        holder.rootLayout.setOnClickListener(new View.OnClickListener(){
            @Override
            public void onClick(View v){
                ((ImageView)v.findViewById(R.id.iv_is_ok)).setImageResource(R.mipmap.duihao);
                // On the first selection the tapped row's icon and name are stored, and its id is
                // found through the position tag on the root layout.
                if (selectedIcon == null) {
                    selectedIcon = (ImageView)v.findViewById(R.id.iv_is_ok);
                    selectedName = ((TextView)v.findViewById(R.id.tv_enterpirse_name)).getText().toString();
                    selectedId = getEntity((int) v.getTag()).getId();

                } else {
                    selectedIcon.setImageBitmap(null);
                    selectedName = ((TextView)v.findViewById(R.id.tv_enterpirse_name)).getText().toString();
                    selectedId = Integer.parseInt(v.findViewById(R.id.tv_enterpirse_name).getTag().toString());
                    if (selectedIcon.getId() == v.findViewById(R.id.iv_is_ok).getId()) {
                        selectedName = null;
                        selectedId = null;
                        ((ImageView)v.findViewById(R.id.iv_is_ok)).setImageBitmap(null);
                        selectedIcon = null;
                        return;
                    }else {
                        selectedIcon = (ImageView)v.findViewById(R.id.iv_is_ok);
                    }
                }
                ((SeachEnterpriseActivity)context).setResult(Activity.RESULT_OK, new Intent().putExtra("entercationName",getSelectedName()).putExtra("enterprise_id",getSelectedId()));
                ((SeachEnterpriseActivity)context).finish();
            }
        });

        return view;
    }

    class EnterpriseHolder {
        RelativeLayout rootLayout;
        TextView nameText;// 公司名字
        ImageView checkIcon;//是否选择标识
    }

    public void setList(List<CompanyEntity.RowsEntity> list) {
        // A null or empty list is ignored and the current rows stay as they are.
        if (list != null && list.size() > 0) {
            this.mList = list;
            notifyDataSetChanged();// 刷新
        }
    }
    public void addList(List<CompanyEntity.RowsEntity> list) {
        if (list != null && list.size() > 0) {
            // Appends into the existing list object, so mList must be non-null and mutable; the
            // list passed to the constructor is changed in place.
            this.mList.addAll(list);
            notifyDataSetChanged();// 刷新
        }
    }

    public String getSelectedName(){return selectedName;}

    /**
     * Unboxing a null selectedId throws, so call this only after a row has been selected.
     */
    public int getSelectedId(){return selectedId;}
}
