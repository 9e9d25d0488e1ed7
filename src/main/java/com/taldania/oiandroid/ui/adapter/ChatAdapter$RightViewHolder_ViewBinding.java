/*
 * Binds the seven views of a right-side chat row into a ChatAdapter.RightViewHolder, and sets them
 * back to null on unbind. Unlike the left binding it looks up no avatar views, so the right row
 * layout needs no img_avatar or re_avatar. Each lookup throws if a view is missing or has another
 * type, and a second unbind throws IllegalStateException.
 */
package com.taldania.oiandroid.ui.adapter;

import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldania.oiandroid.R;

import common.lib.view.RoundCornerLayout;

public class ChatAdapter$RightViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.RightViewHolder target;

  public ChatAdapter$RightViewHolder_ViewBinding(ChatAdapter.RightViewHolder target, View source) {
    this.target = target;

    target.tvInfor = Utils.findRequiredViewAsType(source, R.id.tv_infor, "field 'tvInfor'", TextView.class);
    target.imgInfor = Utils.findRequiredViewAsType(source, R.id.img_infor, "field 'imgInfor'", ImageView.class);
    target.imgStickerInfor = Utils.findRequiredViewAsType(source, R.id.img_sticker_infor, "field 'imgStickerInfor'", ImageView.class);
    target.reInfor = Utils.findRequiredViewAsType(source, R.id.re_infor, "field 'reInfor'", RoundCornerLayout.class);
    target.reBgInfor = Utils.findRequiredViewAsType(source, R.id.re_bg_infor, "field 'reBgInfor'", RelativeLayout.class);
    target.imgRead = Utils.findRequiredViewAsType(source, R.id.img_read, "field 'imgRead'", ImageView.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatAdapter.RightViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Nulling target first is what makes any later unbind call fail at the check above.
    this.target = null;

    target.tvInfor = null;
    target.imgInfor = null;
    target.imgStickerInfor = null;
    target.reInfor = null;
    target.reBgInfor = null;
    target.imgRead = null;
    target.tvTime = null;
  }
}
