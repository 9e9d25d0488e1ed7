/*
 * Shows sticker images that Picasso loads from the item strings. On a tap, it sends the tapped
 * sticker's string to ChatActivity. The Bundle carries action "sendSticker" and the sticker
 * string, and is passed to store.broadcastClassNames addressed to that class.
 */
package libs.adapters;

import android.app.Activity;
import android.os.Bundle;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.squareup.picasso.Picasso;
import com.taldania.oiandroid.R;
import com.taldania.oiandroid.ui.activity.ChatActivity;

import common.ui.AppAdapter;

public class StickerAdapter extends AppAdapter<String> {

	public StickerAdapter(Activity activity) {
		super(activity);
	}

	@Override
	public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = inflater.inflate(R.layout.item_sticker, parent, false);
		return new ViewHolder(view);
	}

	@Override
	public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
		ViewHolder holder = (ViewHolder) holder1;
		// bg_send shows until the image loads; Picasso replaces any earlier request for the same
		// ImageView, so a recycled holder does not receive a stale image.
		Picasso.with(activity)
				.load(getItems().get(position))
				.placeholder(R.drawable.bg_send)
				.into(holder.imagePicture);

		holder.imagePicture.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Bundle args = new Bundle();
				args.putSerializable("action", "sendSticker");
				args.putSerializable("sticker", getItems().get(position));
				store.broadcastClassNames(activity, args, ChatActivity.class);
			}
		});

	}

	static class ViewHolder extends RecyclerView.ViewHolder {

		@BindView(R.id.image_picture)
		ImageView imagePicture;

		ViewHolder(View itemView) {
			super(itemView);
			ButterKnife.bind(this, itemView);
		}
	}
}
