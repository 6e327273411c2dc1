/*
 * Contract for a file-backed image cache, whose entries are stored from a stream with progress
 * reporting or from a Bitmap, and are then looked up, removed or cleared by key.
 */
package unnamed;

import android.graphics.Bitmap;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;

public interface ImageDiskCache {
    void clear();
    
    boolean remove(final String p0);
    
    void close();
    
    File get(final String p0);
    
    boolean store(final String p0, final InputStream p1, final StreamHelper.ProgressListener p2) throws IOException;
    
     boolean save(final String p0, final Bitmap p1) throws IOException;
    
     File getDirectory();
}
