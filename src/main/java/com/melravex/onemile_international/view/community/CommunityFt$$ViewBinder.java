/*
 * Binds CommunityFt's three view fields and gives its four nav items debounced listeners that each
 * call one click handler. Every lookup is required, so a missing id throws with the quoted
 * description naming the field or method.
 */
package com.melravex.onemile_international.view.community;

import android.view.View;

import butterknife.ButterKnife;

import com.melravex.onemile_international.R;

public class CommunityFt$$ViewBinder<T extends CommunityFt> implements ButterKnife.ViewBinder<T> {
  @Override
  public void bind(ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.item_commen_community, "field 'itemCommunity'");
    // castView casts to the field's declared type and throws with the same description if the
    // view's type differs.
    target.itemCommunity = finder.castView(view, R.id.item_commen_community, "field 'itemCommunity'");
    target.loading_view = finder.castView(finder.findRequiredView(source, R.id.loading_view, "field 'loading_view'"), R.id.loading_view, "field 'loading_view'");
    target.ll_long_imageview_container = finder.castView(finder.findRequiredView(source, R.id.ll_long_imageview_container, "field 'll_long_imageview_container'"), R.id.ll_long_imageview_container, "field 'll_long_imageview_container'");
    // The nav items are only looked up, not stored, since the fragment needs only their clicks.
    view = finder.findRequiredView(source, R.id.item_commen_home, "method 'homeClick'");
    view.setOnClickListener(new CommunityHomeClickListener(this, target));
    view = finder.findRequiredView(source, R.id.item_commen_repair, "method 'repairClick'");
    view.setOnClickListener(new CommunityRepairClickListener(this, target));
    view = finder.findRequiredView(source, R.id.item_commen_trajctory, "method 'trajctoryClick'");
    view.setOnClickListener(new CommunityTrajectoryClickListener(this, target));
    view = finder.findRequiredView(source, R.id.item_commen_mine, "method 'mineClick'");
    view.setOnClickListener(new CommunityMineClickListener(this, target));
  }

  @Override
  public void unbind(T target) {
    // The fields are cleared so the fragment drops its view references. The click listeners remain
    // on the views.
    target.itemCommunity = null;
    target.loading_view = null;
    target.ll_long_imageview_container = null;
  }
}
