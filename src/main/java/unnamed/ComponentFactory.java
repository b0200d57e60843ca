/*
 * Single-method factory that builds a BuiltComponent from a Context and an AppRoot.
 */
package unnamed;

import android.content.Context;

public interface ComponentFactory {
    BuiltComponent create(Context context, AppRoot appRootVX);
}
