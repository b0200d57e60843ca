/*
 * Converts a Bitmap into a LoadedImage. apply wraps the bitmap in a BitmapDrawable backed by the
 * system Resources and parses the stored URI string. It then passes along the alpha, width and
 * height fixed at construction, with null as the final argument.
 */
package unnamed;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.drawable.BitmapDrawable;
import android.net.Uri;

public final class BitmapToDrawable implements ValueMapper {
   public BitmapToDrawable(String uriString, double alpha, int width, int height) {
      this.uriString = uriString;
      this.alpha = alpha;
      this.width = width;
      this.height = height;
   }

   @Override
   public final Object apply(Object input) {
      // The input must be a Bitmap; any other type fails here with ClassCastException.
      Bitmap bitmap = (Bitmap) input;
      Resources system = Resources.getSystem();
      BitmapDrawable drawable = new BitmapDrawable(system, bitmap);
      Uri uri = Uri.parse(this.uriString);
      int height = this.height;
      double alpha = this.alpha;
      int width = this.width;
      return new LoadedImage(drawable, uri, alpha, width, height, null);
   }

   public final int height;
   public final double alpha;
   public final int width;
   public final String uriString;
}
