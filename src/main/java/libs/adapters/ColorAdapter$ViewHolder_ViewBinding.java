/*
 * Binds the image_picture view of an item layout to a ColorAdapter.ViewHolder field; the
 * constructor looks the view up, and unbind clears it again.
 */
package libs.adapters;

import android.view.View;
import android.widget.ImageView;

import butterknife.Unbinder;
import butterknife.internal.Utils;

import com.taldania.oiandroid.R;

public class ColorAdapter$ViewHolder_ViewBinding implements Unbinder {
  private ColorAdapter.ViewHolder target;

  public ColorAdapter$ViewHolder_ViewBinding(ColorAdapter.ViewHolder target, View source) {
    this.target = target;

    target.imagePicture = Utils.findRequiredViewAsType(source, R.id.image_picture, "field 'imagePicture'", ImageView.class);
  }

  @Override
  public void unbind() {
    ColorAdapter.ViewHolder target = this.target;
    // unbind sets target to null, so a second call reaches this check and throws.
    if (target == null) throw new IllegalStateException("Bindings already cleared.");
    this.target = null;

    target.imagePicture = null;
  }
}
