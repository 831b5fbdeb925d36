/*
 * Lists EmployeAuditEntity.RowsEntity people in swipeable rows that reveal update and delete
 * buttons. getView binds the name, the phone and a position label, and shows the buttons only for
 * permitted sessions. It tags the front view and both buttons with the row, so one
 * OnItemButtonClickListener can handle every click together with its data. A static set of opened
 * SwipeLayouts, shared by all instances, is kept in step by swipeListener. When a row starts to
 * open, every other tracked row is closed first, and closeOpenedLayouts lets callers close them
 * all.
 */
package com.norbenix.xiaofang.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Button;
import android.widget.TextView;

import com.norbenix.xiaofang.entities.EmployeAuditEntity;
import com.norbenix.xiaofang.views.SwipeLayout;
import com.mivenix.xiaofang.R;

import java.util.Collections;
import java.util.HashSet;
import java.util.List;

public class PersonManagerAdapter extends BaseAdapter{
    /**
     * Starts as an empty list, so a null constructor argument leaves the adapter with no rows
     * instead of a null field.
     */
    private List<EmployeAuditEntity.RowsEntity> data = Collections.emptyList();
    private Context mContext;
    private LayoutInflater mInflater;
    private PersonViewHolder.OnItemButtonClickListener itemButtonListener;
    /**
     * Static, so it is shared by every adapter instance and outlives any single list. It holds the
     * layouts that swipeListener has seen open.
     */
    private static HashSet<SwipeLayout> openedLayouts = new HashSet<SwipeLayout>();
    public PersonManagerAdapter(List<EmployeAuditEntity.RowsEntity> data, Context mContext,
                                PersonViewHolder.OnItemButtonClickListener
                                        itemButtonListener) {
        if (data != null) {
            this.data = data;
        }
        this.mContext = mContext;
        this.itemButtonListener = itemButtonListener;
        this.mInflater = LayoutInflater.from(mContext);
    }

    //关闭所有已经打开的item
    public static void closeOpenedLayouts() {
        if (openedLayouts.size() != 0) {
            for (SwipeLayout s : openedLayouts) {
                s.close(true, false);
            }
            openedLayouts.clear();
        }
    }

    @Override
    public int getCount() {
        return data.size();
    }

    @Override
    public Object getItem(int position) {
        return data.get(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        PersonViewHolder viewHolder;
        View view;
        if (convertView != null) {
            viewHolder = (PersonViewHolder) convertView.getTag();
            view = convertView;
        }else {
            view = mInflater.inflate(R.layout.activity_person_manager_item,null);
            viewHolder = PersonViewHolder.create(view);
            view.setTag(viewHolder);
        }


        // The inflated row root must be a SwipeLayout for this cast. close(false, false) runs on
        // every bind, so a recycled row's swipe state is reset before it shows another person.
        SwipeLayout swipeLayout =(SwipeLayout) view;
        swipeLayout.close(false,false);
        swipeLayout.setSwipeListener(swipeListener);

        EmployeAuditEntity.RowsEntity entity = data.get(position);
        // && binds tighter than ||. The buttons show when the session is logged in with job number
        // 3, or when the wg type number is 1 whatever the login flag is.
        if(com.norbenix.xiaofang.utils.UserSession.getInstance().loggedIn&&com.norbenix.xiaofang.utils.UserSession.getInstance().getUserInfo().getJobNum()==3||1==com.norbenix.xiaofang.utils.UserSession.getInstance().getUserInfo().getWg_typeNum()){
            viewHolder.updateButton.setVisibility(View.VISIBLE);
            viewHolder.deleteButton.setVisibility(View.VISIBLE);
        }else {
            viewHolder.updateButton.setVisibility(View.GONE);
            viewHolder.deleteButton.setVisibility(View.GONE);
        }
        viewHolder.tv_name.setText(entity.getRealname());
        viewHolder.mobileView.setText(entity.getPhone());
        // Job 1, 2 and 3 map to labels. Any other job, or is_xn other than 1, leaves the text
        // empty.
        viewHolder.positionView.setText("");
        if(1==entity.getIs_xn()&&entity.getJob()!=0){
            if(entity.getJob()==1){
                viewHolder.positionView.setText("员工");
            }else if (entity.getJob()==2){
                viewHolder.positionView.setText("部长");
            }else if (entity.getJob()==3){
                viewHolder.positionView.setText("老总");
            }
        }
        // For is_xn 2 the role string is shown as given. A null role leaves the text empty.
        if(2==entity.getIs_xn()&&entity.getWg_role()!=null){
            viewHolder.positionView.setText(entity.getWg_role());
        }

        // The front view and both buttons share one listener, and each carries the row in its tag,
        // which OnItemButtonClickListener.onClick casts back.
        swipeLayout.getFrontView().setOnClickListener(itemButtonListener);
        swipeLayout.getFrontView().setTag(entity);

        viewHolder.updateButton.setTag(entity);
        viewHolder.updateButton.setOnClickListener(itemButtonListener);

        viewHolder.deleteButton.setTag(entity);
        viewHolder.deleteButton.setOnClickListener(itemButtonListener);

        return view;
    }

    /**
     * One listener per adapter, but every callback writes to the static set shared across
     * instances.
     */
    private SwipeLayout.SwipeLayoutListener swipeListener = new SwipeLayout.SwipeLayoutListener() {
        @Override
        public void onStartClose(SwipeLayout swipeLayout) {

        }

        @Override
        public void onOpen(SwipeLayout swipeLayout) {
            openedLayouts.add(swipeLayout);
        }

        @Override
        public void onClose(SwipeLayout swipeLayout) {
            openedLayouts.remove(swipeLayout);
        }

        // Closes all other tracked rows before recording this one, so afterwards the set holds
        // just the row being opened.
        @Override
        public void onStartOpen(SwipeLayout swipeLayout) {
            closeOpenedLayouts();
            openedLayouts.add(swipeLayout);
        }
    };

    public static class PersonViewHolder {
        public TextView tv_name;
        public Button deleteButton;
        public Button updateButton;
        public TextView mobileView;
        public TextView positionView;

        /**
         * Private, so holders are made only through create, which does the view lookups.
         */
        private PersonViewHolder(TextView TvName,TextView mobileView, TextView positionView,Button updateButton, Button
               deleteButton) {
            this.tv_name = TvName;
            this.deleteButton = deleteButton;
            this.updateButton = updateButton;
            this.mobileView = mobileView;
            this.positionView = positionView;
        }

        public static PersonViewHolder create(View parent) {
            return new PersonViewHolder(
                    (TextView) parent.findViewById(R.id.tv_name),
                    (TextView) parent.findViewById(R.id.tv_mobile),
                    (TextView) parent.findViewById(R.id.tv_zhiwei),
                    (Button) parent.findViewById(R.id.bt_update),
                    (Button) parent.findViewById(R.id.bt_delete));
        }

        /**
         * Turns a plain click into onItemButtonClick by casting the clicked view's tag to a row.
         * Any view given this listener must carry a RowsEntity tag, or the cast throws.
         */
        public static abstract class OnItemButtonClickListener implements View
                .OnClickListener {
            @Override
            public void onClick(View v) {
                onItemButtonClick((EmployeAuditEntity.RowsEntity) v.getTag(), v);
            }

            /**
             * 当点击item中的 按钮的时候会执行这个方法 可以通过v.getId() 来判断是哪个按钮被点击了
             *
             * @param item 当前被点击item中数据项
             * @param v    被点击的view
             */
            public abstract void onItemButtonClick(EmployeAuditEntity.RowsEntity item, View v);
        }
    }


}
