/*
 * Wraps an AdObject with a selector so that invoke() forwards it to one of three static
 * HandleInvocationsFromAdViewer calls. Kind 0 picks the first call, kind 1 the second, and every
 * other kind value falls through to the third.
 */
package unnamed;

import com.unity3d.ads.core.data.model.AdObject;
import com.unity3d.ads.core.domain.HandleInvocationsFromAdViewer;

public final class AdObjectInvoker implements Action2 {
    public final AdObject adObject;
    public final byte kind;

    @Override
    public final Object invoke() {
        byte b = kind;
        AdObject adObject = this.adObject;
        switch (b) {
            case 0:
                return HandleInvocationsFromAdViewer.b(adObject);
            case 1:
                return HandleInvocationsFromAdViewer.S(adObject);
            default:
                return HandleInvocationsFromAdViewer.Q(adObject);
        }
    }

    public AdObjectInvoker(AdObject adObject, byte b) {
        kind = b;
        this.adObject = adObject;
    }
}
