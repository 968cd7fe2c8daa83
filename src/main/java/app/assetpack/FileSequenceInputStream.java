/*
 * Reads a sequence of files as one continuous byte stream, opening each file from the enumeration
 * only once the previous one is used up. The constructor opens the first file at once, at most one
 * FileInputStream is open at a time, and a null current stream marks the end. Both read methods
 * call openNext whenever the current file yields no more bytes.
 */
package app.assetpack;

import java.io.File;
import java.io.FileInputStream;
import java.io.IOException;
import java.io.InputStream;
import java.util.Enumeration;

public final class FileSequenceInputStream extends InputStream {
    private InputStream currentStream;
    private final Enumeration files;

    public FileSequenceInputStream(Enumeration enumeration) throws IOException {
        this.files = enumeration;
        openNext();
    }

    /**
     * Closes the finished file before opening the next one; every element must be a File, or the
     * cast throws ClassCastException.
     */
    final void openNext() throws IOException {
        InputStream inputStream = this.currentStream;
        if (inputStream != null) {
            inputStream.close();
        }
        this.currentStream = this.files.hasMoreElements() ? new FileInputStream((File) this.files.nextElement()) : null;
    }

    @Override
    public final void close() throws IOException {
        super.close();
        InputStream inputStream = this.currentStream;
        if (inputStream != null) {
            inputStream.close();
            this.currentStream = null;
        }
    }

    @Override
    public final int read() throws IOException {
        while (true) {
            InputStream inputStream = this.currentStream;
            if (inputStream == null) {
                return -1;
            }
            int read = inputStream.read();
            if (read != -1) {
                return read;
            }
            // An empty file returns -1 at once, so the loop moves past it and tries the next file.
            openNext();
        }
    }

    @Override
    public final int read(byte[] buffer, int offset, int length) throws IOException {
        if (this.currentStream == null) {
            return -1;
        }
        // Throws NullPointerException for a null buffer.
        buffer.getClass();
        if (offset < 0 || length < 0 || length > buffer.length - offset) {
            throw new IndexOutOfBoundsException();
        } else if (length == 0) {
            return 0;
        } else {
            // Returns the first positive count from a single file, so one call never spans two
            // files.
            do {
                int read = this.currentStream.read(buffer, offset, length);
                if (read > 0) {
                    return read;
                }
                openNext();
            } while (this.currentStream != null);
            return -1;
        }
    }
}
