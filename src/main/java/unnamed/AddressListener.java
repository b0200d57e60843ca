/*
 * Callback interface that receives an Android Address each time that address changes.
 */
package unnamed;

import android.location.Address;

public interface AddressListener {
    void onAddressChanged(Address address);
}
