/*
 * Binds the image_picture view to StickerAdapter.ViewHolder.imagePicture in the constructor and
 * clears it on unbind.
 */
package libs.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldania.oiandroid.R;

public class StickerAdapter$ViewHolder_ViewBinding implements Unbinder {
  private StickerAdapter.ViewHolder target;

  public StickerAdapter$ViewHolder_ViewBinding(StickerAdapter.ViewHolder target, View source) {
    this.target = target;

    // The call throws if the view with this id is missing or is not an ImageView.
    target.imagePicture = Utils.findRequiredViewAsType(source, R.id.image_picture, "field 'imagePicture'", ImageView.class);
  }

  @Override
  public void unbind() {
    StickerAdapter.ViewHolder target = this.target;
    // A second unbind throws here, since the first one nulled target.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagePicture = null;
  }
}
