/*
 * A mutable, insertion-ordered set. Each element maps to an hp2 link holding its previous and next
 * element, head and tail mark the ends, and vd1.D stands for no neighbour. toImmutable freezes the
 * map and reuses the last snapshot when the frozen map is the same object.
 */
package unnamed;

import java.util.Collection;
import java.util.Iterator;

public final class PersistentOrderedSetBuilder extends z0 implements Collection, bg2 {

    public final uq3 map;
    public br3 snapshot;
    public Object head;
    public Object tail;

    public PersistentOrderedSetBuilder(br3 ordered) {
      super(0);
      this.snapshot = ordered;
      this.head = ordered.a;
      this.tail = ordered.b;
      this.map = ordered.c.a();
    }

    @Override
    public final int a() {
        return this.map.f;
    }

    @Override
    public final boolean add(Object e) {
      if (this.map.containsKey(e)) {
        return false;
      } else {
        if (this.isEmpty()) {
          this.head = e;
          this.tail = e;
          this.map.put(e, new hp2());
        } else {
          // Appending rewrites the old tail's link so its next is e, and gives e a link back to
          // the old tail. Example: adding c to [a, b] makes b (a, c) and c (b, none), and tail
          // becomes c.
          final hp2 target = (hp2) this.map.get(this.tail);
          this.map.put(this.tail, new hp2(target.a, e));
          this.map.put(e, new hp2(this.tail));
          this.tail = e;
        }

        return true;
      }
    }

    public final br3 toImmutable() {
      final sq3 map = this.map.a();
      final br3 it = this.snapshot;
      br3 br3;
      // Compared by identity: when map.a() returns the map the snapshot already holds, that br3 is
      // returned as is.
      if (map == it.c ) {
        br3 = it;
      } else {
        br3 = new br3(this.head, this.tail, map);
      }

      this.snapshot = br3;
      return br3;
    }

    @Override
    public final void clear() {
      this.map.clear();
      this.tail = vd1.D;
      this.head = vd1.D;
    }

    @Override
    public final boolean contains(Object o) {
      return this.map.containsKey(o);
    }

    @Override
    public final Iterator iterator() {
      return new dr3(this);
    }

    @Override
    public final boolean remove(Object element) {
        final hp2 links = (hp2) this.map.remove(element);
        if(links == null) {
          return false;
        }
        final Object previous = links.a;
        final Object next = links.b;
        // Relinks the removed element's neighbours to each other; at an end, head or tail moves
        // instead. Example: removing b from [a, b, c] leaves a linked to c.
        if(previous != vd1.D) {
          final hp2 value = (hp2) this.map.get(previous);
          this.map.put(previous, new hp2(value.a, next));
        } else {
          this.head = next;
        }
        if(next != vd1.D) {
          final hp2 value2 = (hp2) this.map.get(next);
          this.map.put(next, new hp2(previous, value2.b));
        } else {
          this.tail = previous;
        }
        return true;
    }
}
