/*
 * Lists City search results in a RecyclerView, each shown as province, area and city separated by
 * three spaces. Tapping an item passes its last bound position to the OnClickListener set by
 * setOnClickListener. getCitys returns the current list, which lets the caller look up the City at
 * that position.
 */
package com.mivenix.smarthome.security.app.setting.adpter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.mivenix.smarthome.security.model.City;
import com.mivenix.xiaofang.R;

import java.util.List;

public class SearchResultAdapter extends RecyclerView.Adapter<SearchResultAdapter.GridViewHolder> {

  private Context context;
  private List<City> citys;
  OnClickListener onClickListener;

  /**
   * Swaps the list without notifying the RecyclerView; a notify call is needed afterwards.
   */
  public void setCitys(List<City> citys) {
    this.citys = citys;
  }

  public SearchResultAdapter(Context context, List<City> datas) {
    this.context = context;
    citys = datas;
  }

  public List<City> getCitys(){
    return citys;
  }

  @Override
  public GridViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
    View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.item_search_result, parent, false);
    return new GridViewHolder(view);
  }

  @Override
  public void onBindViewHolder(GridViewHolder holder, int position) {
    // The position is stored at bind time and reported on the next tap.
    holder.position = position;
    holder.textView.setText(citys.get(position).getProv()+"   " + citys.get(position).getArea()+"   " + citys.get(position).getCity());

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
      // The whole item view takes the tap, not only its text.
      itemView.setOnClickListener(this);
      textView = (TextView) itemView.findViewById(R.id.tv_item_result_listview_name);
    }

    @Override
    public void onClick(View v) {
      // The listener must be set before any tap, since it is called without a null check.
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
