/*
 * Converts an ElementList to and from a serialized list of its elements. Encoding opens a list
 * structure on the encoder, writes each element through ElementSerializer at its position, then
 * ends that structure. Decoding hands the work to a ListSerializer over the same element
 * serializer and wraps the list it returns in a new ElementList.
 */
package unnamed;

import java.util.Iterator;
import java.util.List;
import java.util.Objects;

public final class ArrayListSerializer implements Serializer {
   public static final ArrayListSerializer INSTANCE;
   public static final ListDescriptor DESCRIPTOR;

   static {
      ArrayListSerializer instance = new ArrayListSerializer();
      INSTANCE = instance;
      DESCRIPTOR = ListDescriptor.INSTANCE;
   }

   @Override
   public final void serialize(kotlinx.serialization.json.internal.b encoder, Object value) {
      ElementList list = (ElementList)value;
      ComposeUtils.verifyEncoder(encoder);
      ElementSerializer elementSerializer = ElementSerializer.INSTANCE;
      ListClassDescriptor descriptor = new ListClassDescriptor(Objects.requireNonNull(ElementSerializer.DESCRIPTOR));
      List elements = list.content;
      int size = elements.size();
      kotlinx.serialization.json.internal.b structure = encoder.a(descriptor);
      Iterator iterator = elements.iterator();

      // The size is read before iterating, and indices run from 0 to size-1 in iteration order, so
      // each element is written at its own position.
      for(int i = 0; i < size; ++i) {
         structure.o(descriptor, i, elementSerializer, iterator.next());
      }

      // Ends the structure that encoder.a opened, using the same descriptor that every element was
      // written under.
      structure.t(descriptor);
   }

   @Override
   public final Object deserialize(Decoder decoder) {
      ComposeUtils.verifyDecoder(decoder);
      ElementSerializer elementSerializer = ElementSerializer.INSTANCE;
      List elements = (List)(new ListSerializer(elementSerializer)).deserialize(decoder);
      return new ElementList(elements);
   }

   @Override
   public final SerialDescriptor getDescriptor() {
      return DESCRIPTOR;
   }
}
