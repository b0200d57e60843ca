/*
 * When N0 fires, it ignores the response, builds items from the fs8 source's list through
 * builder.a with fixed empty strings and nulls, and hands the result to the sink.
 */
package unnamed;

import java.util.ArrayList;
import java.util.List;

public final class ItemListProcessor implements n38 {
   public final ns8 request;
   public final fw8 sink;
   public final ew8 builder;
   public final fs8 source;

   public ItemListProcessor(ns8 request, fw8 sink, ew8 builder) {
      this.request = request;
      this.sink = sink;
      this.builder = builder;
      // The cast happens once here, so a request whose b.c isn't an fs8 fails at construction with
      // ClassCastException.
      this.source = (fs8)request.b.c;
   }

   @Override
   public final void N0(ec8 response) {
      List items = this.source.a;
      ArrayList built = this.builder.a(this.request, null, false, "", "", items, null, null);
      this.sink.a(built, null);
   }
}
