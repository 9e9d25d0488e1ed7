/*
 * Binds the views of a left-side chat row into a ChatAdapter.LeftViewHolder, and later releases
 * them. The constructor finds each of the nine views by id in the inflated row and assigns it to
 * the matching holder field. unbind sets those same fields back to null so the holder no longer
 * refers to the row's views. The constructor runs first, and unbind may run only once.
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

import de.hdodenhof.circleimageview.CircleImageView;

public class ChatAdapter$LeftViewHolder_ViewBinding implements Unbinder {
  private ChatAdapter.LeftViewHolder target;

  public ChatAdapter$LeftViewHolder_ViewBinding(ChatAdapter.LeftViewHolder target, View source) {
    this.target = target;

    // Each lookup throws if the id is missing from source or the view is not the given class. The
    // quoted field name appears only in that error message.
    target.imgAvatar = Utils.findRequiredViewAsType(source, R.id.img_avatar, "field 'imgAvatar'", CircleImageView.class);
    target.imgRead = Utils.findRequiredViewAsType(source, R.id.img_read, "field 'imgRead'", ImageView.class);
    target.reAvatar = Utils.findRequiredViewAsType(source, R.id.re_avatar, "field 'reAvatar'", RelativeLayout.class);
    target.tvInfor = Utils.findRequiredViewAsType(source, R.id.tv_infor, "field 'tvInfor'", TextView.class);
    target.imgInfor = Utils.findRequiredViewAsType(source, R.id.img_infor, "field 'imgInfor'", ImageView.class);
    target.imgStickerInfor = Utils.findRequiredViewAsType(source, R.id.img_sticker_infor, "field 'imgStickerInfor'", ImageView.class);
    target.reInfor = Utils.findRequiredViewAsType(source, R.id.re_infor, "field 'reInfor'", RoundCornerLayout.class);
    target.reBgInfor = Utils.findRequiredViewAsType(source, R.id.re_bg_infor, "field 'reBgInfor'", RelativeLayout.class);
    target.tvTime = Utils.findRequiredViewAsType(source, R.id.tv_time, "field 'tvTime'", TextView.class);
  }

  @Override
  public void unbind() {
    ChatAdapter.LeftViewHolder target = this.target;
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    // Clearing target before the fields means a second unbind stops at the IllegalStateException
    // above instead of nulling the fields again.
    this.target = null;

    target.imgAvatar = null;
    target.imgRead = null;
    target.reAvatar = null;
    target.tvInfor = null;
    target.imgInfor = null;
    target.imgStickerInfor = null;
    target.reInfor = null;
    target.reBgInfor = null;
    target.tvTime = null;
  }
}
