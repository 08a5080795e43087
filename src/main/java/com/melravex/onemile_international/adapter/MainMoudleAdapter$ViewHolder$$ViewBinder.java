/*
 * ButterKnife binder for MainMoudleAdapter.ViewHolder: bind finds the icon and name views by id in
 * the source and assigns them to the holder, failing through findRequiredView if either id is
 * absent, and unbind sets both back to null.
 */
package com.melravex.onemile_international.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.ButterKnife;

import com.melravex.onemile_international.R;

public class MainMoudleAdapter$ViewHolder$$ViewBinder<T extends MainMoudleAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
    @Override
    public void bind(ButterKnife.Finder finder, T target, Object source) {
        target.ivIcon = finder.castView((View) finder.findRequiredView(source, R.id.iv_icon, "field 'ivIcon'"), R.id.iv_icon, "field 'ivIcon'");
        target.tvName = finder.castView((View) finder.findRequiredView(source, R.id.tv_name, "field 'tvName'"), R.id.tv_name, "field 'tvName'");
    }

    @Override
    public void unbind(T target) {
        target.ivIcon = null;
        target.tvName = null;
    }
}
