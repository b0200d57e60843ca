package unnamed;

import java.util.function.UnaryOperator;

/** Drops a route card's via line (used when the routes share no distinct via roads). */
public final class ViaLabelClearer implements UnaryOperator {
    @Override
    public final Object apply(Object via) {
        return null;
    }
}
