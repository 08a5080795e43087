/*
 * Shows an array of MainMoudleType values as rows of icon and label, each taken from the type's
 * image and string resource ids. getView builds a ViewHolder once per inflated row, keeps it in
 * the row's tag and rebinds it on reuse. A null array yields an empty list.
 */
package com.melravex.onemile_international.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.Bind;
import butterknife.ButterKnife;

import com.melravex.onemile_international.R;
import com.melravex.onemile_international.enums.MainMoudleType;

public class MainMoudleAdapter extends BaseAdapter {

    private Context context;
    private MainMoudleType[] moudleTypes;

    public MainMoudleAdapter(Context context,MainMoudleType[] moudleTypes){
        this.context = context;
        this.moudleTypes = moudleTypes;
    }

    @Override
    public int getCount() {
        return moudleTypes == null?0:moudleTypes.length;
    }

    @Override
    public Object getItem(int position) {
        return getTypeAt(position);
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    public MainMoudleType getTypeAt(int position){
        // There is no bounds check here; the list only asks for positions below getCount, so a
        // null array is never indexed.
        return moudleTypes[position];
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        if (convertView == null) {
            // With a null parent, the layout params that the row root declares in XML are not
            // applied.
            convertView = LayoutInflater.from(context).inflate(R.layout.listview_item_moudle, null);
            convertView.setTag(new ViewHolder(convertView));
        }

        bindView(getTypeAt(position), (ViewHolder) convertView.getTag());

        return convertView;
    }

    private void bindView(MainMoudleType info, ViewHolder vh) {

        // Any exception while applying the resources, such as an invalid id, is printed and the
        // label is cleared so it shows no stale text; the icon keeps whatever it last showed.
        try {
            vh.ivIcon.setImageResource(info.getmImageResourse());
            vh.tvName.setText(info.getmStringResourse());
        }catch (Exception e){
            e.printStackTrace();
            vh.tvName.setText("");
        }

    }


    static class ViewHolder {
        @Bind(R.id.iv_icon)
        ImageView ivIcon;
        @Bind(R.id.tv_name)
        TextView tvName;
        ViewHolder(View view) {
            ButterKnife.bind(this, view);
        }

    }
}
