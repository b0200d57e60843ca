/*
 * Writes a value through the target into the file, refuses once the scope is closed, and syncs the
 * descriptor before the stream closes, so the bytes reach storage first.
 */
package unnamed

import java.io.File
import java.io.FileOutputStream

class SyncedFileWriter(
    file: File,
    target: FileWriteTarget,
) : ScopedFileWriter(file, target) {
    suspend fun writeToFile(value: Any?) {
        if (closed.get()) {
            TypeSwitchAdapter.throwIllegalState("This scope has already been closed.")
        }
        FileOutputStream(file).use { outputStream ->
            target.writeTo(value, OutputSink(outputStream))
            outputStream.fd.sync()
        }
    }
}
