/*
 * Splits FireCSupervistionEntity rows into pages of up to four and shows each page as a two-column
 * GridView backed by a CameraListAdapter. The constructor does all the paging work. It shifts rows
 * whose camera_id is -1 toward the end, builds a list of the other rows followed by the last -1
 * row found, and chunks that list into the pages field. instantiateItem then builds a fresh grid
 * for the requested page. getCount reports at least one page, so an empty pager still shows one
 * empty grid.
 */
package com.norbenix.xiaofang.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;
import android.widget.GridView;

import com.norbenix.xiaofang.entities.FireCSupervistionEntity;

import java.util.ArrayList;
import java.util.List;

public class GridPagerAdapter extends PagerAdapter {
    List<List<FireCSupervistionEntity.RowsEntity>> pages = new ArrayList<>();
    List<FireCSupervistionEntity.RowsEntity> currentPage = new ArrayList<>();
    List<FireCSupervistionEntity.RowsEntity> items;
    CameraListAdapter gridAdapter;
    OnPageItemClickListener itemClickListener;
    GridView gridView;
    Context context;
    public GridPagerAdapter(List<FireCSupervistionEntity.RowsEntity> items,
                            Context context,
                            OnPageItemClickListener itemClickListener) {
        super();
        this.context = context;
        // A null argument becomes an empty list, so the later loops and the size check in
        // instantiateItem always have a list to read.
        if(items==null){
            items=new ArrayList<>();
        }
        this.items = items;
        // camera_id 为 -1 的项移到末尾
        for(int i=0;i<items.size();i++){
            FireCSupervistionEntity.RowsEntity row=items.get(i);
            if(row.getCamera_id()==-1){
                items.remove(row);
                items.add(row);
            }
        }
        // Only the final camera_id -1 row reaches the paged list, and earlier ones are left out.
        // For example, rows A, B(-1), C, D(-1) end up paged as A, C, D.
        List<FireCSupervistionEntity.RowsEntity> itemss=new ArrayList<>();
        FireCSupervistionEntity.RowsEntity lastRow=null;
        for(FireCSupervistionEntity.RowsEntity row:items){
            if(row.getCamera_id()==-1){
                lastRow=row;
            }else{
                itemss.add(row);
            }
        }
        if(lastRow!=null){
            itemss.remove(lastRow);
            itemss.add(lastRow);
        }

        // 每页4项
        for(int i=1; i<itemss.size()+1; i++){
            currentPage.add(itemss.get(i-1));
            if(i%4==0||i== itemss.size()) {
                pages.add(currentPage);
                currentPage =new ArrayList<>();
            }
        }
        this.itemClickListener = itemClickListener;
    }

    @Override
    public int getCount() {
        // With no pages this returns 1, giving the pager a single blank page.
        return pages.size()>0?pages.size():pages.size()+1;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {
        return view == object;
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {
        // A non-empty items list always yields at least one page, since either a normal row or the
        // last -1 row is paged. An empty list takes the other branch and gets a grid over an empty
        // row list.
        if(items.size()>0) {
            // A new GridView and CameraListAdapter are built on every call, so the gridView and
            // gridAdapter fields point at the most recently built page.
            gridView = new GridView(context);
            gridView.setNumColumns(2);
            gridAdapter = new CameraListAdapter(pages.get(position), context,itemClickListener);
            gridView.setAdapter(gridAdapter);
            container.addView(gridView);
        }else{
            List<FireCSupervistionEntity.RowsEntity> emptyItems=new ArrayList<>();
            gridView = new GridView(context);
            gridView.setNumColumns(2);
            gridAdapter = new CameraListAdapter(emptyItems, context,itemClickListener);
            gridView.setAdapter(gridAdapter);
            container.addView(gridView);
        }
        // The grid itself is the page key, which is why isViewFromObject compares by identity and
        // destroyItem removes the object directly.
        return gridView;
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        container.removeView((View)object);
    }
    public interface OnPageItemClickListener{
        /**
         * Handed unchanged to each page's CameraListAdapter.
         */
        public void onItemClick(View view, int item, int page,String name);
    }
}
