package unnamed;

import java.io.File;

/**
 * Fuente de un {@code File} en disco.
 */
public interface FileSource {

    File getFile();

}
