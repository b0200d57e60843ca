/*
 * Callable that runs a page load later, using the file name, context, loader object and page
 * captured at construction; typeId chooses how the loader object is handed to PageLoader.load.
 */
package unnamed;

import android.content.Context;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Objects;
import java.util.concurrent.Callable;

public final class DeferredLoadTask implements Callable {
    public final Context context;
    public final String fileName;
    /**
     * Holds a single PageSpec when typeId is 0 and an ArrayList of specs for any other typeId;
     * call casts to match.
     */
    public final Object loader;
    public final int page;
    public final byte typeId;

    public DeferredLoadTask(String fileName, Context context, Object pageSpec, int page, byte typeId) {
        this.typeId = typeId;
        this.fileName = fileName;
        this.context = context;
        this.loader = pageSpec;
        this.page = page;
    }

    @Override
    public final Object call() {
        LoadResult2 load;
        byte b = this.typeId;
        String str = this.fileName;
        Context context = this.context;
        switch (b) {
            case 0:
                // Immutable single-element list that rejects null.
                ArrayList list = new ArrayList<>(1);
                list.add(Objects.requireNonNull((PageSpec) this.loader));
                return PageLoader.load(str, context, Collections.unmodifiableList(list), this.page);
            default:
                // Only this branch catches failures: any Throwable, a failed cast included,
                // becomes a LoadResult2 with code -3, while case 0 lets exceptions reach the
                // caller.
                try {
                    load = PageLoader.load(str, context, (ArrayList) this.loader, this.page);
                } catch (Throwable th) {
                    load = new LoadResult2(-3);
                }
                return load;
        }
    }
}
