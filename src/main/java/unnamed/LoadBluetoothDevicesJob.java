/*
 * Coroutine body that rebuilds the device list tx4 from the adapter's bonded devices when
 * Bluetooth is enabled and no scan is running. Each bonded device is marked checked in one of two
 * ways. In power-save mode it is checked when its address matches one of selectedDevices.
 * Otherwise it is checked when it matches a selected item saved as JSON under the "bluetoothList2"
 * preference. In power-save mode, selected devices that are not in the list afterwards are
 * appended as checked entries. create copies the captured arguments into a fresh instance, and
 * invoke runs that instance at once.
 */
package unnamed;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothManager;
import android.content.Context;

import com.quatedor.radar.speedcam.Bluetooth.BluetoothDeviceItem;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.ListIterator;
import java.util.Set;

public final class LoadBluetoothDevicesJob extends a65 implements hw1 {
   /**
    * Set by create to the value passed in; invokeSuspend does not read it.
    */
   public Object result;
   public final boolean $bluetoothAdapterEnabled;
   public final boolean $bluetoothScanning;
   public final tx4 $bluetoothDeviceList;
   public final Context $appContext;
   public final boolean $powerSave;
   public final List $selectedDevices;

   public LoadBluetoothDevicesJob(boolean bluetoothAdapterEnabled, boolean bluetoothScanning, tx4 bluetoothDeviceList, Context appContext, boolean powerSave, List selectedDevices, Continuation3 completion) {
      // The 2 matches the two arguments taken by invoke.
      super(2, completion);
      this.$bluetoothAdapterEnabled = bluetoothAdapterEnabled;
      this.$bluetoothScanning = bluetoothScanning;
      this.$bluetoothDeviceList = bluetoothDeviceList;
      this.$appContext = appContext;
      this.$powerSave = powerSave;
      this.$selectedDevices = selectedDevices;
   }

   @Override
   public final Continuation3 create(Object value, Continuation3 completion) {
      LoadBluetoothDevicesJob job = new LoadBluetoothDevicesJob(this.$bluetoothAdapterEnabled, this.$bluetoothScanning, this.$bluetoothDeviceList, this.$appContext, this.$powerSave, this.$selectedDevices, completion);
      job.result = value;
      return job;
   }

   @Override
   public final Object invoke(Object scope, Object completion) {
      // The copy's invokeSuspend runs directly with bn5.a, and its return value is ignored.
      LoadBluetoothDevicesJob job = (LoadBluetoothDevicesJob)this.create(scope, (Continuation3)completion);
      bn5 unit = bn5.a;
      job.invokeSuspend(unit);
      return unit;
   }

   @Override
   public final Object invokeSuspend(Object $result) {
      Object emptyList = hf1.a;
      hn7.P($result);
      // When the adapter is disabled or a scan is running, the list is left exactly as it was.
      if (this.$bluetoothAdapterEnabled && !this.$bluetoothScanning) {
         tx4 bluetoothDeviceList = this.$bluetoothDeviceList;
         // Cleared before rebuilding, so entries from an earlier run never survive. If no adapter
         // is found, the list stays empty except for the power-save additions below.
         bluetoothDeviceList.clear();
         Context appContext = this.$appContext;
         Object systemService = appContext.getSystemService("bluetooth");
         BluetoothManager bluetoothManager;
         // getSystemService may return null or another type; in either case the adapter is null
         // and the bonded-device step is skipped.
         if (systemService instanceof BluetoothManager) {
            bluetoothManager = (BluetoothManager)systemService;
         } else {
            bluetoothManager = null;
         }

         BluetoothAdapter adapter = bluetoothManager != null ? bluetoothManager.getAdapter() : null;
         List selectedDevices = this.$selectedDevices;
         boolean powerSave = this.$powerSave;
         if (adapter != null) {
            // A missing preference reads as "[]", and the next line maps a null to the same text.
            String stored = appContext.getSharedPreferences(PrefsNames.getDefaultPreferencesName(appContext), 0).getString("bluetoothList2", "[]");
            String json = stored != null ? stored : "[]";

            Object parsed;
            try {
               d12 parser = new d12();
               Type listType = cl5.a(List.class, BluetoothDeviceItem.class).b;
               // Parsed as List<BluetoothDeviceItem> through the type token. A null result becomes
               // the empty list, and any throwable is wrapped in a FailureResult.
               parsed = (List)parser.c(json, new cl5<>(listType));
               if (parsed == null) {
                  parsed = emptyList;
               }
            } catch (Throwable error) {
               parsed = new FailureResult(error);
            }

            // a failed parse falls back to the empty list
            List savedItems = (List)(fa4.b(parsed) == null ? parsed : emptyList);

            try {
               Set<BluetoothDevice> bondedDevices = adapter.getBondedDevices();
               if (bondedDevices != null) {
                  for (BluetoothDevice device : bondedDevices) {
                     String name = device.getName();
                     String address = device.getAddress();
                     boolean checked = false;
                     // In power-save mode only selectedDevices are consulted, matched by address
                     // ignoring case; the saved JSON items play no part.
                     if (powerSave) {
                        for (Object selected : selectedDevices) {
                           if (((SelectedDevice)selected).address.equalsIgnoreCase(address)) {
                              checked = true;
                              break;
                           }
                        }
                     } else {
                        for (Object saved : savedItems) {
                           BluetoothDeviceItem item = (BluetoothDeviceItem)saved;
                           String id = item.getAddress();
                           boolean idMatches = id != null && id.equalsIgnoreCase(address);
                           String itemName = item.getName();
                           // A saved item matches by case-insensitive address, or by name when
                           // both names are non-null, both pass the negated i25.x0 test and
                           // StringUtils2.g0 accepts them. It counts only if the item is selected.
                           // For example, a selected item with address aa:bb checks a device with
                           // address AA:BB.
                           boolean nameMatches = itemName != null && !i25.x0(itemName) && name != null
                                 && !i25.x0(name) && StringUtils2.g0(item.getName(), name, true);
                           if ((idMatches || nameMatches) && item.isSelected()) {
                              checked = true;
                              break;
                           }
                        }
                     }

                     // The icon comes from hn7.iconFor for each bonded device.
                     VectorIconBase icon = hn7.iconFor(device);
                     bluetoothDeviceList.add(new BluetoothDeviceItem(name, address, checked, icon));
                  }
               }
            } catch (SecurityException ignored) {
               // without the Bluetooth permission the devices added so far are kept
            }
         }

         // selected devices that are not bonded are still listed as checked
         if (powerSave) {
            ArrayList missing = new ArrayList<>();
            outer:
            for (Object selected : selectedDevices) {
               SelectedDevice device = (SelectedDevice)selected;
               // With an empty list, no comparison is made, so every selected device is treated as
               // missing.
               if (!bluetoothDeviceList.isEmpty()) {
                  ListIterator iterator = bluetoothDeviceList.listIterator();
                  w22 listed = (w22)iterator;
                  while (listed.hasNext()) {
                     // A selected device is skipped as soon as any listed item's address matches
                     // it through StringUtils2.g0 with true.
                     if (StringUtils2.g0(((BluetoothDeviceItem)listed.next()).getAddress(), device.address, true)) {
                        continue outer;
                     }
                  }
               }

               missing.add(selected);
            }

            int size = missing.size();
            for (int i = 0; i < size; i++) {
               SelectedDevice offlineDevice = (SelectedDevice)missing.get(i);
               String name = offlineDevice.name;
               String id = offlineDevice.address;
               // An empty name falls back to the address. For example, name "" with address 11:22
               // gives the label 11:22.
               String label = name.length() == 0 ? id : name;
               bluetoothDeviceList.add(new BluetoothDeviceItem(label, id, true, null, 8, null));
            }
         }
      }

      // Every path returns bn5.a, whatever was added.
      return bn5.a;
   }
}
