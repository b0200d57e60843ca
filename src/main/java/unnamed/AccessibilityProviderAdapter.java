/*
 * Exposes an AccessibilityHelper to the Android accessibility framework: node creation, focus
 * lookup and actions go to the helper, and each NodeInfoWrapper it returns is unwrapped to its
 * info, or null when the helper returns none.
 */
package unnamed;

import android.os.Bundle;
import android.view.accessibility.AccessibilityNodeInfo;
import android.view.accessibility.AccessibilityNodeProvider;

import java.util.List;

public class AccessibilityProviderAdapter extends AccessibilityNodeProvider {
    public final AccessibilityHelper helper;

    public AccessibilityProviderAdapter(AccessibilityHelper accessibilityHelper) {
        this.helper = accessibilityHelper;
    }

    @Override
    public final AccessibilityNodeInfo createAccessibilityNodeInfo(int i) {
        NodeInfoWrapper nodeInfo = this.helper.getNodeInfo(i);
        return nodeInfo == null ? null : nodeInfo.info;
    }

    @Override
    public final List findAccessibilityNodeInfosByText(String str, int i) {
        return null;
    }

    @Override
    public final AccessibilityNodeInfo findFocus(int i) {
        NodeInfoWrapper focused = this.helper.findFocusNode(i);
        return focused == null ? null : focused.info;
    }

    @Override
    public final boolean performAction(int i, int i2, Bundle bundle) {
        return this.helper.performAction(i, i2, bundle);
    }
}
