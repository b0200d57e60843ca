/*
 * An immutable value of five floats with field-wise equality. Two instances are equal when each
 * pair of corresponding fields passes FloatComparisons.equal, and the hash combines the five Float
 * hash codes.
 */
package unnamed;

public final class FloatQuintuple {
    public final float first;
    public final float second;
    public final float third;
    public final float fourth;
    public final float fifth;

    public FloatQuintuple(final float first, final float second, final float third, final float fourth, final float fifth) {
        super();
        this.first = first;
        this.second = second;
        this.third = third;
        this.fourth = fourth;
        this.fifth = fifth;
    }

    @Override
    public final boolean equals(final Object o) {
        if (this != o) {
            if (o == null || !(o instanceof FloatQuintuple) || !FloatComparisons.equal(first, ((FloatQuintuple)o).first) || !FloatComparisons.equal(second, ((FloatQuintuple)o).second) || !FloatComparisons.equal(third, ((FloatQuintuple)o).third) || !FloatComparisons.equal(fourth, ((FloatQuintuple)o).fourth) || !FloatComparisons.equal(fifth, ((FloatQuintuple)o).fifth)) {
                return false;
            }
        }
        return true;
    }

    @Override
    public final int hashCode() {
        // Fields are combined in declaration order with the multiply-by-31 scheme,
        // ((((h1*31+h2)*31+h3)*31+h4)*31+h5), and int overflow simply wraps.
        return ((((Float.hashCode(first) * 31 + Float.hashCode(second)) * 31 + Float.hashCode(third)) * 31 + Float.hashCode(fourth)) * 31 + Float.hashCode(this.fifth));
    }
}
