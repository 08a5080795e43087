/*
 * ButterKnife binder for CommunityAdapter's row holder: bind looks up the icon and name views by
 * id in the given source and stores them in the holder's fields, and unbind clears those fields.
 */
package com.melravex.onemile_international.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melravex.onemile_international.R;

public class CommunityAdapter$MyViewHolder$$ViewBinder<T extends CommunityAdapter.MyViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.iv = finder.castView((View) finder.findRequiredView(source, R.id.iv_icon, "field 'iv'"), R.id.iv_icon, "field 'iv'");
        target.tv = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tv'"), R.id.tv_name, "field 'tv'");
    }

    @Override
    public void unbind(T target) {
        target.iv = null;
        target.tv = null;
    }
}
