/*
 * Holds the display settings of an attribution label: its text, its items, two colors, a text
 * size, a margin and a padding. A null color or size falls back to a default: grey background,
 * blue text and size 12. The super call passes an interface descriptor string to
 * AttributionInfoBase.
 */
package unnamed;

import android.graphics.Color;

import java.util.ArrayList;
import java.util.List;

public final class AttributionInfo extends AttributionInfoBase {
   public static final int BLUE_COLOR = Color.rgb(12, 174, 206);
   public static final int GREY_COLOR = Color.rgb(204, 204, 204);
   public final int backgroundColor;
   public final String text;
   public final int textColor;
   public final int textSize;
   public final ArrayList items;
   public final int margin;
   public final int padding;
   public final ArrayList itemList;

   public AttributionInfo(String text, List entries, Integer backgroundColor, Integer textColor, Integer textSize, int margin, int padding) {
      super("com.google.android.gms.ads.internal.formats.client.IAttributionInfo");
      this.items = new ArrayList<>();
      this.itemList = new ArrayList();
      this.text = text;

      // Each entry is cast to AttributionItem, so an entry of any other type throws
      // ClassCastException. Each item is added to both items and itemList, so the two lists start
      // with the same contents in the same order.
      for(int i = 0; i < entries.size(); ++i) {
         AttributionItem item = (AttributionItem)entries.get(i);
         this.items.add(item);
         this.itemList.add(item);
      }

      int background;
      if (backgroundColor != null) {
         background = backgroundColor;
      } else {
         background = GREY_COLOR;
      }

      this.backgroundColor = background;
      int foreground;
      if (textColor != null) {
         foreground = textColor;
      } else {
         foreground = BLUE_COLOR;
      }

      this.textColor = foreground;
      int size;
      if (textSize != null) {
         size = textSize;
      } else {
         size = 12;
      }

      this.textSize = size;
      this.margin = margin;
      this.padding = padding;
   }
   @Override
   public final String getText() {
      return this.text;
   }
   /**
    * Returns itemList rather than items, though after construction both hold the same entries.
    */
   @Override
   public final ArrayList getItems() {
      return this.itemList;
   }
}
