/*
 * Lists photos in a RecyclerView, newest first, and lets the user pick one at a time and send its
 * URL. Tapping a photo toggles its select flag and shows or hides a send icon over a background
 * overlay; picking a new photo first clears every other selected item. Tapping the send icon
 * deselects the photo and passes its URL to an OnPhotoSendListener. The select flag lives in the
 * Photo objects, so it survives view recycling, and onBeforeInsert sorts the list by time.
 */
package libs.adapters;

import android.app.Activity;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.taldania.oiandroid.R;
import com.taldania.oiandroid.model.Photo;

import common.ui.AppAdapter;
import common.ui2.UiHelper;

import java.util.Collections;
import java.util.Comparator;

public class PhotoAdapter extends AppAdapter<Photo> {

    private OnPhotoSendListener listener;

    public PhotoAdapter(Activity activity) {
        super(activity);
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = inflater.inflate(R.layout.item_photo, parent, false);
        ViewHolder holder = new ViewHolder(view);
        // The white tint does not depend on the row, so it is set once per holder rather than on
        // every bind.
        holder.imgSend.setColorFilter(ContextCompat.getColor(activity, android.R.color.white));
        return holder;
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder1, final int position1) {
        final ViewHolder holder = (ViewHolder) holder1;
        final Photo photo = getItems().get(position1);
        // Every bind shows the send overlay only for the selected photo, because holders are reused
        // between rows.
        holder.imgSend.setVisibility(photo.isSelect() ? View.VISIBLE : View.GONE);
        holder.tvBackground.setVisibility(photo.isSelect() ? View.VISIBLE : View.GONE);
        UiHelper.getInstance().loadImage(holder.imagePhoto, photo.getUrl());
        holder.imagePhoto.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (photo.isSelect()) {
                    holder.tvBackground.setVisibility(View.GONE);
                    holder.imgSend.setVisibility(View.GONE);
                    photo.setSelect(false);
                } else {
                    // This loop runs before the tapped photo is flagged, so it only clears other
                    // photos; flagging first would make the loop clear the tapped photo as well.
                    // Cleared rows go through refreshItem because their holders are not at hand
                    // here.
                    for(int position = 0; position < getItems().size(); position++) {
                        if (getItems().get(position).isSelect()) {
                            getItems().get(position).setSelect(false);
                            refreshItem(position);
                        }
                    }
                    holder.tvBackground.setVisibility(View.VISIBLE);
                    holder.imgSend.setVisibility(View.VISIBLE);
                    photo.setSelect(true);
                }
            }
        });

        holder.imgSend.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Sending also ends the selection, so the overlay is hidden by the time the URL is
                // handed on.
                holder.imgSend.setVisibility(View.GONE);
                holder.tvBackground.setVisibility(View.GONE);
                photo.setSelect(false);
                if (listener != null) {
                    listener.onSend(photo.getUrl());
                }
            }
        });
    }

    public void setListener(OnPhotoSendListener listener) {
        store.logEvent(getClass().getName(), "safasdf");
        this.listener = listener;
    }

    @Override
    public void onBeforeInsert() {
        super.onBeforeInsert();
        // Newest photos first
        Collections.sort(getItems(), new Comparator<Photo>() {
            @Override
            public int compare(Photo photo1, Photo photo2) {
                // Example: for times 9 and 5, compare(9, 5) returns -1, so the photo with time 9
                // sorts ahead.
                return compareByTime(photo1, photo2);
            }

            public int compareByTime(Photo photo1, Photo photo2) {
                return photo1.getTime() > photo2.getTime() ? -1
                        : photo1.getTime() < photo2.getTime() ? 1 : 0;
            }
        });
    }

    static class ViewHolder extends RecyclerView.ViewHolder {

        @BindView(R.id.image_photo)
        ImageView imagePhoto;

        @BindView(R.id.img_send)
        ImageView imgSend;

        @BindView(R.id.tv_background)
        TextView tvBackground;

        ViewHolder(View itemView) {
            super(itemView);
            ButterKnife.bind(this, itemView);
        }
    }

    /**
     * Receives the URL of the photo whose send icon was tapped.
     */
    public interface OnPhotoSendListener {
        void onSend(String url);
    }
}
