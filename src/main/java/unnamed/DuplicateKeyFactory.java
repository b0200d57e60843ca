/*
 * Holds a key with two conflicting values and builds the IllegalArgumentException to report when
 * both values are given for that key.
 */
package unnamed;

public final class DuplicateKeyFactory {

    public final Object key;
    public final Object firstValue;
    public final Object secondValue;

    public DuplicateKeyFactory(Object key, Object firstValue, Object secondValue) {
        this.key = key;
        this.firstValue = firstValue;
        this.secondValue = secondValue;
    }

    /**
     * The key is rendered twice, so key 7 with values a and b gives Multiple entries with same
     * key: 7=a and 7=b; any null part prints as null.
     */
    public final IllegalArgumentException duplicateKeyException() {
        String key = String.valueOf(this.key);
        String firstVal = String.valueOf(this.firstValue);

        String candidate = String.valueOf(this.key);
        return new IllegalArgumentException(
                StringConcat.concat(Builders.concatPrefix("Multiple entries with same key: ", key, "=", firstVal, " and "), candidate,
                        "=",
                        String.valueOf(secondValue))
        );
    }
}
