/*
 * Feeds a RecyclerView with ResultData rows, inflating one row layout per holder and showing each
 * item's time as text. The items list and the fragment used for inflation are inherited from
 * BaseRecyclerAdapter, which receives the list and the item listener from the constructor.
 */
package com.melravex.onemile_international.adapter;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melravex.communal.library.module.adapter.BaseRecyclerAdapter;
import com.melravex.communal.library.module.adapter.ItemSelectListener;
import com.melravex.onemile_international.R;
import com.melravex.onemile_international.entity.ResultData;

import java.util.List;

public class CommunityAdapter extends BaseRecyclerAdapter<ResultData, CommunityAdapter.MyViewHolder> {

    public CommunityAdapter(List<ResultData> list, ItemSelectListener itemSelectListener) {
        super(list, itemSelectListener);
    }

    @Override
    public CommunityAdapter.MyViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        // Passing the parent with attachToRoot false lets the RecyclerView attach the row itself.
        View view = LayoutInflater.from(fragment.getActivity()).inflate(R.layout.listview_item_moudle, parent, false);
        return new CommunityAdapter.MyViewHolder(view);
    }

    @Override
    public void onBindViewHolder(CommunityAdapter.MyViewHolder holder, int position) {
        ResultData item = items.get(position);
        // A null entry skips the update, so a recycled holder keeps the text of its previous item.
        if(item != null){
            holder.tv.setText(item.getTime()+"");
        }
    }

    /**
     * The fields are package-private so ButterKnife's binder can assign them when the constructor
     * calls bind.
     */
    class MyViewHolder extends RecyclerView.ViewHolder {

        @Bind(R.id.iv_icon)
        ImageView iv;
        @Bind(R.id.tv_name)
        TextView tv;


        MyViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }


    }
}
