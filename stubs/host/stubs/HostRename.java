// Stand-in for a service of the host (Android's Os.rename), in force for every Robolectric run through
// src/test/resources/robolectric.properties: under Robolectric Os.rename does nothing, so DbDownloader's
// finished ".tmp" database would never take its place. This one moves the file as the device does.
package stubs;

import android.system.ErrnoException;
import android.system.Os;
import android.system.OsConstants;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

import java.io.File;

@Implements(Os.class)
public class HostRename {
    @Implementation
    protected static void rename(String oldPath, String newPath) throws ErrnoException {
        if (!new File(oldPath).renameTo(new File(newPath))) {
            throw new ErrnoException("rename", OsConstants.EIO);
        }
    }
}
