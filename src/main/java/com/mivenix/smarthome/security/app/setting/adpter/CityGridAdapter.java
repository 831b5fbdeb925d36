/*
 * Shows a list of strings in a RecyclerView, one text item per string, and reports which position
 * was tapped through its own OnClickListener interface. Each holder remembers the position it was
 * last bound to. A tap on its text passes that position to the listener set by setOnClickListener.
 */
package com.mivenix.smarthome.security.app.setting.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivenix.xiaofang.R;

import java.util.List;

public class CityGridAdapter extends RecyclerView.Adapter<CityGridAdapter.GridViewHolder> {

  private Context context;
  private List<String> citys;
  OnClickListener onClickListener;

  public CityGridAdapter(Context context,List<String> datas){
    this.context=context;
    citys=datas;
  }

  @Override
  public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {

    View view= LayoutInflater.from(context).inflate(R.layout.city_griditem,null);
    return new GridViewHolder(view);
  }

  @Override
  public void onBindViewHolder( GridViewHolder holder, int position) {
    // The position is stored at bind time, so a tap reports the index the item was last bound for.
    holder.position = position;
    holder.textView.setText(citys.get(position));

  }


  public void setOnClickListener(OnClickListener onClickListener) {
    this.onClickListener = onClickListener;
  }

  @Override
  public int getItemCount() {
    return citys.size();
  }

  public class GridViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
    int position;
    TextView textView;
    public GridViewHolder(View itemView) {
      super(itemView);
      textView=(TextView)itemView.findViewById(R.id.city_text);
     textView.setOnClickListener(this);
    }

    @Override
    public void onClick(View v) {
      // setOnClickListener must have been called before any tap, since the listener is invoked
      // without a null check.
      onClickListener.OnClick(position);
    }
  }
  public interface OnClickListener {

    /**
     * when a item is clicked , this function is called
     *
     * @param position position of clicked item
     */
    void OnClick(int position);
  }
}
