/*
 * Shows employee rows in a RecyclerView, each with the name, the phone number and two action
 * areas, one to pass and one to fail. onCreateViewHolder inflates the item layout through
 * createEmployeeHolder. onBindViewHolder hands each position to bindEmployee, which fills the
 * texts and changes the action areas by the row's status number. bindEmployee then sends taps to
 * the shared ItemClickListener with the position and the view id of the tapped layout. Each holder
 * records its layout's starting state when it is built, so a recycled holder can be put back to
 * it.
 */
package com.norbenix.xiaofang.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.norbenix.xiaofang.entities.PersonManagerEntity;
import com.norbenix.xiaofang.utils.ItemClickListener;
import com.mivenix.xiaofang.R;

import java.util.ArrayList;
import java.util.List;

public class EmployeeAuditAdapter extends RecyclerView.Adapter {
    /**
     * Overwritten on every inflation, so it holds the most recently created item view, not the
     * view of a given row. The click callbacks pass this field as their view argument, so the
     * listener should rely on the position and id arguments instead.
     */
    private View employeeItemView;
    Context context;
    private ItemClickListener clickListener;

    List<PersonManagerEntity.RowsEntity> rows;

    private LayoutInflater mInflater; //获取布局服务

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        bindEmployee((EmployeeAuditHolder) holder, position);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createEmployeeHolder(parent, viewType);
    }

    public EmployeeAuditAdapter(Context context, List<PersonManagerEntity.RowsEntity> rows,
                                ItemClickListener clickListener) {
        this.context = context;
        this.clickListener = clickListener;
        // A null list is replaced by an empty one, so getItemCount and rows.get never meet null.
        if (rows != null) {
            this.rows = rows;
        } else {
            this.rows = new ArrayList<>();
        }
        mInflater = LayoutInflater.from(context);
    }
    /**
     *  创建Holder
     */
    public EmployeeAuditHolder createEmployeeHolder(ViewGroup parent, int viewType) {
        employeeItemView = mInflater.inflate(R.layout.activity_employe_audit_item, parent, false);
        return new EmployeeAuditHolder(employeeItemView);

    }
    /**
     * 绑定数据到Holder
     */
    public void bindEmployee(EmployeeAuditHolder holder, final int position) {
        PersonManagerEntity.RowsEntity rowsEntity = rows.get(position);
        Log.i("<><><><><ffd><><><><>",rowsEntity+"");
        holder.tvName.setText(rowsEntity.getRealname());
        holder.tvMobile.setText(rowsEntity.getPhone());
        // Status 2 means passed and 3 means failed. Any other value shows both actions. The else
        // branch restores the texts, visibility, clickability and focus that the other branches
        // change on a recycled holder.
        if(rowsEntity.getIstatusNum()==2){
            holder.passText.setText("通过");
            holder.passLayout.setVisibility(View.VISIBLE);
            holder.passLayout.setClickable(false);
            holder.passLayout.setFocusable(false);
            holder.failText.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.GONE);
            holder.failIcon.setVisibility(View.GONE);
        }else if(rowsEntity.getIstatusNum()==3){
            holder.failText.setText("未通过");
            holder.failLayout.setClickable(false);
            holder.failIcon.setFocusable(false);
            holder.failText.setClickable(false);
            holder.failLayout.setFocusable(false);
            holder.failLayout.setVisibility(View.VISIBLE);
            holder.passLayout.setVisibility(View.GONE);
            holder.dividerView.setVisibility(View.GONE);
        }else{
            holder.passText.setText(holder.passDefaultText);
            holder.failText.setText(holder.failDefaultText);
            holder.passLayout.setClickable(true);
            holder.passLayout.setFocusable(holder.passLayoutFocusable);
            holder.failLayout.setClickable(true);
            holder.failLayout.setFocusable(holder.failLayoutFocusable);
            holder.failIcon.setFocusable(holder.failIconFocusable);
            holder.failText.setClickable(holder.failTextClickable);
            holder.passLayout.setVisibility(View.VISIBLE);
            holder.failLayout.setVisibility(View.VISIBLE);
            holder.failIcon.setVisibility(View.VISIBLE);
            holder.failText.setVisibility(View.VISIBLE);
            holder.dividerView.setVisibility(View.VISIBLE);
        }

        // The two layout ids let a single listener tell which action was tapped. The listener
        // receives (view, position, passLayoutId) for the pass area and (view, position,
        // failLayoutId) for the fail area.
        final int passLayoutId = holder.passLayout.getId();
        final int failLayoutId = holder.failLayout.getId();
        // The listeners are set again on every bind and replace the previous ones. A recycled
        // holder therefore reports the position from its latest bind, which is captured in the
        // final parameter.
        holder.passLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                clickListener.onClick(employeeItemView, position, passLayoutId);

            }
        });

        holder.failLayout.setOnClickListener(new View.OnClickListener() {

            @Override
            public void onClick(View v) {

                clickListener.onClick(employeeItemView, position, failLayoutId);

            }
        });


    }

    /**
     * 返回显示的item的数目
     */
    @Override
    public int getItemCount() {
        // rows is never null after construction, so an empty or null input list gives 0.
        return rows.size();
    }

    /**
     * 定义一个内部类，用于获取每个Item中的控件
     */
    class EmployeeAuditHolder extends RecyclerView.ViewHolder {

        //表头
        ImageView dividerView;
        TextView tvName;
        TextView tvMobile;

        //通过
        TextView passText;
        ImageView passIcon;
        LinearLayout passLayout;

        //不通过
        TextView failText;
        ImageView failIcon;
        LinearLayout failLayout;

        //布局中的初始状态
        CharSequence passDefaultText;
        CharSequence failDefaultText;
        boolean passLayoutFocusable;
        boolean failLayoutFocusable;
        boolean failIconFocusable;
        boolean failTextClickable;

        public EmployeeAuditHolder(View view) {

            super(view);
            dividerView = (ImageView) view.findViewById(R.id.v_line);
            tvName = (TextView) view.findViewById(R.id.tv_name);
            tvMobile = (TextView) view.findViewById(R.id.tv_mobile);
            passText = (TextView) view.findViewById(R.id.tv_tg);
            failText = (TextView) view.findViewById(R.id.tv_btg);
            passIcon = (ImageView) view.findViewById(R.id.iv_tg);
            failIcon = (ImageView) view.findViewById(R.id.iv_btg);
            passLayout = (LinearLayout) view.findViewById(R.id.ll_tg);
            failLayout = (LinearLayout) view.findViewById(R.id.ll_btg);
            // These reads must stay after the findViewById calls and inside the constructor, where
            // the views still carry their XML values.
            passDefaultText = passText.getText();
            failDefaultText = failText.getText();
            passLayoutFocusable = passLayout.isFocusable();
            failLayoutFocusable = failLayout.isFocusable();
            failIconFocusable = failIcon.isFocusable();
            failTextClickable = failText.isClickable();

        }

    }
}
