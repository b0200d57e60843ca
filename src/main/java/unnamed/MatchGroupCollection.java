/*
 * Collection view over one of two sources chosen by kind: kind 0 wraps a uz2 whose field a is a
 * regex Matcher and exposes its groups as sz2 values, any other kind wraps an sq3 and exposes its
 * values. Size, membership, emptiness and iteration each branch on kind. For kind 0 the iterator
 * maps group indices through a t91 built on this collection.
 */
package unnamed;

import java.util.Iterator;
import java.util.Objects;
import java.util.regex.Matcher;

public final class MatchGroupCollection extends y {
    public final byte kind;
    public final Object source;

    public MatchGroupCollection(Object source, byte kind) {
        super();
        this.kind = kind;
        this.source = source;
    }

    @Override
    public final int a() {
        switch (kind) {
            case 0:
                // Group 0 is the whole match, so a pattern with two groups gives size 3.
                return ((uz2) source).a.groupCount() + 1;
            default:
                return ((sq3) source).b;
        }
    }

    public sz2 getGroup(int index) {
        Matcher matcher = ((uz2) source).a;
        // Matcher.start and end give -1 for a group that did not take part in the match; the
        // result is null whenever range.a is negative.
        qa2 range = sx2.U(matcher.start(index), matcher.end(index));

        if (range.a >= 0) {
            String group = matcher.group(index);
            return new sz2(Objects.requireNonNull(group), range);
        }

        return null;
    }

    @Override
    public final boolean contains(Object obj) {
        switch (kind) {
            case 0:
                // null passes this check and reaches super.contains, while any other non-sz2
                // object returns false at once.
                if (obj != null && !(obj instanceof sz2)) {
                    return false;
                }
                return super.contains((sz2) obj);
            default:
                return ((sq3) source).containsValue(obj);
        }
    }

    @Override
    public boolean isEmpty() {
        switch (kind) {
            case 0:
                // A match always has group 0, so the kind 0 view is never empty.
                return false;
            default:
                return super.isEmpty();
        }
    }

    @Override
    public final Iterator iterator() {
        switch (kind) {
            case 0:
                // Bounds 0 and a() - 1 with step 1 give one index per group counted by a(), e.g.
                // 0, 1 and 2 for two groups.
                qa2 indices = new qa2(0, a() - 1, 1);
                ke0 keys = new ke0(indices, (byte) 0);
                t91 transform = new t91(this, (byte) 23);
                u85 sequence = new u85(keys, transform, (byte) 1);
                return new mh5(sequence);
            default:
                qi5[] steps = new qi5[8];
                for (int i = 0; i < 8; i++) {
                    steps[i] = new ri5((byte) 2);
                }
                return new ar3(((sq3) source).a, steps);
        }
    }
}
