/*
 * Immutable triple of component callbacks, a lifecycle observer and a lite-mode flag, with
 * value-style equality and hashing.
 */
package unnamed;

public final class MapTagData {
    public final MapComponentCallbacks componentCallbacks;
    public final MapLifecycleObserver lifecycleObserver;
    public final boolean isLiteMode;

    public MapTagData(MapComponentCallbacks componentCallbacks, MapLifecycleObserver lifecycleObserver, boolean isLiteMode) {
        this.componentCallbacks = componentCallbacks;
        this.lifecycleObserver = lifecycleObserver;
        this.isLiteMode = isLiteMode;
    }

    @Override
    public final boolean equals(Object object) {
        if (this == object) {
            return true;
        }
        if (!(object instanceof MapTagData)) {
            return false;
        }
        MapTagData mapTagData = (MapTagData) object;
        // The two listeners are compared by reference, not with equals, so two tags match only
        // when they hold the same instances and the same flag.
        if (!(this.componentCallbacks != mapTagData.componentCallbacks)) {
            if (!(this.lifecycleObserver != mapTagData.lifecycleObserver)) {
                return this.isLiteMode == mapTagData.isLiteMode;
            }
            return false;
        }
        return false;
    }

    @Override
    public final int hashCode() {
        // Both listener fields are expected to be non-null, because hashCode is called on them
        // directly.
        int result = this.componentCallbacks.hashCode();
        result = result * 31 + this.lifecycleObserver.hashCode();
        // Standard 31-multiplier fold, in which Boolean.hashCode contributes 1231 for true and
        // 1237 for false.
        return result * 31 + Boolean.hashCode(this.isLiteMode);
    }

    @Override
    public final String toString() {
        return "MapTagData(componentCallbacks=" + this.componentCallbacks + ", lifecycleObserver=" + this.lifecycleObserver + ", isLiteMode=" + this.isLiteMode + ")";
    }
}
