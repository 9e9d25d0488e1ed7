/*
 * Fills a RecyclerView with chat messages shown as left or right bubbles. getItemViewType maps a
 * message's side to view type 0 or 1, and onCreateViewHolder inflates the matching row for that
 * type. onBindViewHolder passes the row to bindLeft or bindRight, which set the corner shape, the
 * timestamp and the avatar from the message's place in a run, then show its text, picture or
 * sticker. The item list is sorted by time before inserts, and setBubbleColor redraws text rows.
 * The item list, activity and inflater come from AppAdapter.
 */
package com.taldania.oiandroid.ui.adapter;

import android.app.Activity;
import android.support.v7.widget.RecyclerView;
import android.util.TypedValue;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.taldania.oiandroid.R;
import com.taldania.oiandroid.model.Message;

import common.ui.AppAdapter;
import common.lib.view.RoundCornerLayout;

import de.hdodenhof.circleimageview.CircleImageView;

import java.text.SimpleDateFormat;
import java.util.Collections;
import java.util.Comparator;
import java.util.Date;

public class ChatAdapter extends AppAdapter<Message> {
    //<editor-fold defaultstate="collapsed" desc="var">
    private int bubbleColor = 0xffef4850;
    /**
     * Both radii are read once in the constructor with getDimension, so they already hold pixel
     * values for this device, not dp.
     */
    private float cornerRadius;
    private float cornerRadiusSmall;
    /**
     * While true, the read icon appears on the last item in the list.
     */
    private boolean showRead = true;

    /**
     * Converts dp to pixels using the activity's display density. For example, 8 dp at density 2.0
     * gives 16 px.
     */
    private float dpToPx(float dp) {
        return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, dp, activity.getResources().getDisplayMetrics());
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="init">
    public ChatAdapter(Activity activity) {
        super(activity);

        cornerRadius = activity.getResources().getDimension(R.dimen.corners);
        cornerRadiusSmall = activity.getResources().getDimension(R.dimen.cornersSmall);
    }
    //</editor-fold>

    //<editor-fold defaultstate="collapsed" desc="implement + override">
    static class LeftViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.img_avatar)
        CircleImageView imgAvatar;
        @BindView(R.id.img_read)
        ImageView imgRead;
        @BindView(R.id.re_avatar)
        RelativeLayout reAvatar;
        @BindView(R.id.tv_infor)
        TextView tvInfor;
        @BindView(R.id.img_infor)
        ImageView imgInfor;
        @BindView(R.id.img_sticker_infor)
        ImageView imgStickerInfor;
        @BindView(R.id.re_infor)
        RoundCornerLayout reInfor;
        @BindView(R.id.re_bg_infor)
        RelativeLayout reBgInfor;
        @BindView(R.id.tv_time)
        TextView tvTime;

        LeftViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    /**
     * Holder for outgoing rows. It has no avatar fields, so item_chat_right needs no avatar views.
     */
    static class RightViewHolder extends RecyclerView.ViewHolder {
        @BindView(R.id.tv_infor)
        TextView tvInfor;
        @BindView(R.id.img_infor)
        ImageView imgInfor;
        @BindView(R.id.img_sticker_infor)
        ImageView imgStickerInfor;
        @BindView(R.id.re_infor)
        RoundCornerLayout reInfor;
        @BindView(R.id.re_bg_infor)
        RelativeLayout reBgInfor;
        @BindView(R.id.img_read)
        ImageView imgRead;
        @BindView(R.id.tv_time)
        TextView tvTime;

        RightViewHolder(View view) {
            super(view);
            ButterKnife.bind(this, view);
        }
    }

    @Override
    public int getItemViewType(int position) {
        // The Left side gives type 0 and any other side gives 1. onCreateViewHolder picks the
        // layout by these same numbers, so the two methods must stay in step.
        switch (getItems().get(position).getSideType()) {
            case Left:
                return 0;
            default:
                return 1;
        }
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder holder;
        // Type 0 inflates the left layout and any other value the right one. attachToRoot is false
        // because RecyclerView adds the row itself.
        switch (viewType) {
            case 0:
                View itemViewLeft = inflater.inflate(R.layout.item_chat_left, parent, false);
                holder = new LeftViewHolder(itemViewLeft);
                break;

            default:
                View itemViewRight = inflater.inflate(R.layout.item_chat_right, parent, false);
                holder = new RightViewHolder(itemViewRight);
                break;
        }
        return holder;
    }

    private void bindRight(RightViewHolder holder, Message message) {
        // The run position sets the shape. Nomal and Last show the time while Top and Mid hide it,
        // so only the last bubble of a run carries a timestamp. Top passes cornerRadiusSmall as
        // the fourth argument, Last as the second, and Mid as both.
        switch (message.getPositionType()) {
            case Nomal:
                holder.reInfor.setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
                holder.tvTime.setVisibility(View.VISIBLE);
                break;

            case Top:
                holder.reInfor.setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadiusSmall);
                holder.tvTime.setVisibility(View.GONE);
                break;

            case Mid:
                holder.reInfor.setCornerRadii(cornerRadius, cornerRadiusSmall, cornerRadius, cornerRadiusSmall);
                holder.tvTime.setVisibility(View.GONE);
                break;

            case Last:
                holder.reInfor.setCornerRadii(cornerRadius, cornerRadiusSmall, cornerRadius, cornerRadius);
                holder.tvTime.setVisibility(View.VISIBLE);
                break;
        }

        // Only the last item in the list shows the read icon, and only while showRead holds.
        // indexOf returns the first element equal to message, and it scans the list on every bind.
        if (getItems().indexOf(message) == getItems().size() - 1 && showRead) {
            holder.imgRead.setVisibility(View.VISIBLE);
        } else
            holder.imgRead.setVisibility(View.GONE);
        // Each branch sets the visibility of all three content views because rows are recycled.
        // Without this, a row that last showed a picture would keep it. A type that matches none
        // of the three branches keeps the row's previous content.
        if (message.getType() == Message.MessageType.Text.getValue()) {
            holder.reBgInfor.setBackgroundColor(bubbleColor);
            holder.tvInfor.setVisibility(View.VISIBLE);
            holder.imgInfor.setVisibility(View.GONE);
            holder.imgStickerInfor.setVisibility(View.GONE);
            holder.tvInfor.setText(message.getInfo().trim());
        } else if (message.getType() == Message.MessageType.Picture.getValue()) {
            holder.reBgInfor.setBackgroundColor(0xFFFFFF);
            holder.tvInfor.setVisibility(View.GONE);
            holder.imgInfor.setVisibility(View.VISIBLE);
            holder.imgStickerInfor.setVisibility(View.GONE);
            Picasso.with(activity).load(message.getInfo()).resize(400, 400).placeholder(R.drawable.bg_send).into(holder.imgInfor);
        } else if (message.getType() == Message.MessageType.Sticker.getValue()) {
            // Stickers replace the radii set by the position switch with the small radius on all
            // four arguments. This line must run after the switch, or the switch would overwrite
            // it.
            holder.reInfor.setCornerRadii(cornerRadiusSmall, cornerRadiusSmall, cornerRadiusSmall, cornerRadiusSmall);
            holder.reBgInfor.setBackgroundColor(0xFFFFFF);
            holder.tvInfor.setVisibility(View.GONE);
            holder.imgInfor.setVisibility(View.GONE);
            holder.imgStickerInfor.setVisibility(View.VISIBLE);
            Picasso.with(activity).load(message.getInfo()).placeholder(R.drawable.bg_send).into(holder.imgStickerInfor);
        }
        // getTime is read as epoch milliseconds and printed in 12-hour form using the default time
        // zone and locale. For example, 14:05 local time shows as 02:05 PM.
        Date date = new Date(message.getTime());
        String time = new SimpleDateFormat("hh:mm a").format(date);
        holder.tvTime.setText(time);
    }

    private void bindLeft(LeftViewHolder holder, Message message) {
        // Works like bindRight but puts the small radius on other arguments. Mid and Last hide the
        // avatar with INVISIBLE, which keeps its space so the bubbles stay aligned. Only Nomal and
        // Top show it.
        switch (message.getPositionType()) {
            case Nomal:
                holder.reInfor.setCornerRadii(cornerRadius, cornerRadius, cornerRadius, cornerRadius);
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.reAvatar.setVisibility(View.VISIBLE);
                break;

            case Top:
                holder.reInfor.setCornerRadii(cornerRadius, cornerRadius, cornerRadiusSmall, cornerRadius);
                holder.tvTime.setVisibility(View.GONE);
                holder.reAvatar.setVisibility(View.VISIBLE);
                break;

            case Mid:
                holder.reInfor.setCornerRadii(cornerRadiusSmall, cornerRadius, cornerRadiusSmall, cornerRadius);
                holder.tvTime.setVisibility(View.GONE);
                holder.reAvatar.setVisibility(View.INVISIBLE);
                break;

            case Last:
                holder.reInfor.setCornerRadii(cornerRadiusSmall, cornerRadius, cornerRadius, cornerRadius);
                holder.tvTime.setVisibility(View.VISIBLE);
                holder.reAvatar.setVisibility(View.INVISIBLE);
                break;
        }

        // The avatar loads from getUrl, while picture and sticker content load from getInfo. It is
        // loaded even when reAvatar is hidden.
        Picasso.with(activity).load(message.getUrl()).resize(100, 100).placeholder(R.drawable.bg_send).into(holder.imgAvatar);

        if (message.getType() == Message.MessageType.Text.getValue()) {
            // Left text bubbles use a fixed color, so setBubbleColor does not change how they
            // look.
            holder.reBgInfor.setBackgroundColor(0xfff0eeef);
            holder.tvInfor.setVisibility(View.VISIBLE);
            holder.imgInfor.setVisibility(View.GONE);
            holder.imgStickerInfor.setVisibility(View.GONE);
            holder.tvInfor.setText(message.getInfo().trim());
        } else if (message.getType() == Message.MessageType.Picture.getValue()) {
            holder.reBgInfor.setBackgroundColor(0xFFFFFF);
            holder.tvInfor.setVisibility(View.GONE);
            holder.imgInfor.setVisibility(View.VISIBLE);
            holder.imgStickerInfor.setVisibility(View.GONE);
            Picasso.with(activity).load(message.getInfo()).resize(400, 400).placeholder(R.drawable.bg_send).into(holder.imgInfor);
        } else if (message.getType() == Message.MessageType.Sticker.getValue()) {
            holder.reBgInfor.setBackgroundColor(0xFFFFFF);
            holder.tvInfor.setVisibility(View.GONE);
            holder.imgInfor.setVisibility(View.GONE);
            holder.imgStickerInfor.setVisibility(View.VISIBLE);
            Picasso.with(activity).load(message.getInfo()).placeholder(R.drawable.bg_send).into(holder.imgStickerInfor);
        }
        Date date = new Date(message.getTime());
        String time = new SimpleDateFormat("hh:mm a").format(date);
        holder.tvTime.setText(time);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The choice is made by holder class, not by view type. Any holder that is not a
        // RightViewHolder is cast to LeftViewHolder.
        if (holder instanceof RightViewHolder) {
            bindRight((RightViewHolder) holder, getItems().get(position));
        } else
            bindLeft((LeftViewHolder) holder, getItems().get(position));
    }

    /**
     * Sorts the item list in place by ascending time, after the parent's own onBeforeInsert step.
     */
    @Override
    public void onBeforeInsert() {
        super.onBeforeInsert();
        // keep messages in chronological order
        Collections.sort(getItems(), new Comparator<Message>() {
            public int compareByTime(Message b1, Message b2) {
                // Uses < and > instead of subtraction, so large differences between long times
                // cannot overflow the int result. For example, times 5 and 3 give +1, which puts 3
                // first. Collections.sort is stable, so messages with equal times keep their
                // previous order.
                return b1.getTime() < b2.getTime() ? -1 : b1.getTime() > b2.getTime() ? +1 : 0;
            }

            @Override
            public int compare(Message o1, Message o2) {
                return compareByTime(o1, o2);
            }
        });
    }

    // changes the own text bubble color and redraws the text messages
    public void setBubbleColor(int bubbleColor) {
        // Text items on both sides are notified and rebound, though only right rows read
        // bubbleColor.
        this.bubbleColor = bubbleColor;
        for (int i = 0; i < getItems().size(); i++) {
            if (getItems().get(i).getType() == Message.MessageType.Text.getValue()) {
                notifyItemChanged(i);
            }
        }
    }
    //</editor-fold>
}
