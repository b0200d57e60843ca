/*
 * Creates a CloseableResourceHolder chosen by kind: 0 looks one up for the given class, 1 builds a
 * ToggleHolder set to true, and any other value builds a DefaultHolder. FACTORY uses kind 0.
 */
package unnamed;

public final class HolderFactory implements InstanceFactory {

    public static final HolderFactory FACTORY = new HolderFactory((byte) 0);
    public final byte kind;

    public HolderFactory(byte kind) {
        this.kind = kind;
    }

    @Override
    public final CloseableResourceHolder create(Class type) {
        byte kind = this.kind;
        if (kind == 0) {
            return ResourceHolders.forClass(type);
        }
        if (kind == 1) {
            return new ToggleHolder(true);
        }
        return new DefaultHolder();
    }
}
