/*
 * Shows color strings as tinted copies of one drawable and reports the tapped cell's color string
 * to a DialogColor.OnColorSelectedListener. Each holder is built from item_sticker with padding.
 * Each bind then tints the image and attaches a click handler that reads the listener at click
 * time, so setListener may be called before or after binding.
 */
package libs.adapters;

import android.app.Activity;
import android.graphics.Color;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldania.oiandroid.R;

import common.ui.AppAdapter;

import libs.views.DialogColor;

public class ColorAdapter extends AppAdapter<String> {

    private DialogColor.OnColorSelectedListener listener;

    public ColorAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_sticker, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // Padding values are in pixels and leave a small margin around the tinted image.
        holder.imagePicture.setPadding(6, 6, 6, 6);
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position) {
        final ViewHolder holder = (ViewHolder) holder1;
        holder.imagePicture.setImageResource(R.drawable.ic_online);
        // Color.parseColor accepts strings such as "#FF0000" and throws IllegalArgumentException
        // for strings it cannot parse.
        holder.imagePicture.setColorFilter(Color.parseColor(getItems().get(position)));
        holder.imagePicture.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // With no listener set, taps do nothing.
                if (listener != null) {
                    listener.onColorSelected(getItems().get(position));
                }
            }
        });
    }

    public void setListener(DialogColor.OnColorSelectedListener listener) {
        this.listener = listener;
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
