// Stands in for ExoPlayer's AtomicFile.AtomicFileOutputStream (a file stream that syncs before close).
package common;

import java.io.File;
import java.io.FileNotFoundException;
import java.io.FileOutputStream;
import java.io.IOException;
import java.io.OutputStream;

/**
 * Closes once after flush and sync; a failed sync goes unlogged here, whereas ExoPlayer logs it.
 */
public class AtomicOutputStream extends OutputStream {
    private final FileOutputStream out;
    private boolean closed;

    public AtomicOutputStream(File file) throws FileNotFoundException {
        this.out = new FileOutputStream(file);
    }

    @Override
    public void write(int b) throws IOException {
        out.write(b);
    }

    @Override
    public void write(byte[] b, int off, int len) throws IOException {
        out.write(b, off, len);
    }

    @Override
    public void flush() throws IOException {
        out.flush();
    }

    @Override
    public void close() throws IOException {
        if (closed) {
            return;
        }
        closed = true;
        flush();
        try {
            out.getFD().sync();
        } catch (IOException ignored) {
        }
        out.close();
    }
}
