/*
 * Attaches the six views of one FadeGroupAdapter row to the matching ViewHolder fields through
 * ButterKnife's Finder, and detaches them on unbind. Each view is located by its resource id, cast
 * to the field's declared type, and assigned straight onto the target holder.
 */
package com.dortazo.android.adapters;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import butterknife.ButterKnife;

import com.facebook.drawee.view.SimpleDraweeView;
import com.dortazo.android.R;
import com.dortazo.android.custom_widgets.CustomTextView;

public class FadeGroupAdapter$ViewHolder$$ViewBinder<T extends FadeGroupAdapter.ViewHolder> implements ButterKnife.ViewBinder<T> {
  /**
   * For each id, findRequiredView looks the view up under source (the row root) and fails if it is
   * absent. castView then checks it against the field's type, and the quoted field label names the
   * field in either error.
   */
  @Override public void bind(final ButterKnife.Finder finder, final T target, Object source) {
    View view;
    view = finder.findRequiredView(source, R.id.img_grp, "field 'imgGrp'");
    target.imgGrp = (SimpleDraweeView) finder.castView(view, R.id.img_grp, "field 'imgGrp'");
    view = finder.findRequiredView(source, R.id.txt_vapor_user_initials, "field 'txtVaporUserInitials'");
    target.txtVaporUserInitials = (CustomTextView) finder.castView(view, R.id.txt_vapor_user_initials, "field 'txtVaporUserInitials'");
    view = finder.findRequiredView(source, R.id.tv_grp_name, "field 'tvGrpName'");
    target.tvGrpName = (CustomTextView) finder.castView(view, R.id.tv_grp_name, "field 'tvGrpName'");
    view = finder.findRequiredView(source, R.id.tv_grpUser_count, "field 'tvGrpUserCount'");
    target.tvGrpUserCount = (CustomTextView) finder.castView(view, R.id.tv_grpUser_count, "field 'tvGrpUserCount'");
    view = finder.findRequiredView(source, R.id.img_detail, "field 'imgDetail'");
    target.imgDetail = (ImageView) finder.castView(view, R.id.img_detail, "field 'imgDetail'");
    view = finder.findRequiredView(source, R.id.layout_recent_chat, "field 'layoutRecentChat'");
    target.layoutRecentChat = (RelativeLayout) finder.castView(view, R.id.layout_recent_chat, "field 'layoutRecentChat'");
  }

  /**
   * Nulls exactly the six fields bind assigns, so after unbinding the holder keeps no references
   * to the row's views.
   */
  @Override public void unbind(T target) {
    target.imgGrp = null;
    target.txtVaporUserInitials = null;
    target.tvGrpName = null;
    target.tvGrpUserCount = null;
    target.imgDetail = null;
    target.layoutRecentChat = null;
  }
}
