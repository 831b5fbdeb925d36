// Stand-in for the UBIA SDK's pure-Java MP4 library (com.mp4; not served): big-endian reads and writes on
// a random-access file, as MP4 boxes store their numbers. I/O errors are remembered in `error`.
package com.mp4;

import java.io.IOException;
import java.io.RandomAccessFile;

public class Mp4File {
    private final RandomAccessFile raf;
    boolean error;

    Mp4File(String path, String mode) throws IOException {
        raf = new RandomAccessFile(path, mode);
    }

    long readInteger(int bytes) {
        long v = 0;
        try {
            for (int i = 0; i < bytes; i++) v = v << 8 | raf.readUnsignedByte();
        } catch (IOException e) {
            error = true;
        }
        return v;
    }

    int readBytes(byte[] buf, int len) {
        try {
            raf.readFully(buf, 0, len);
            return len;
        } catch (IOException e) {
            error = true;
            return -1;
        }
    }

    void writeInteger(long v, int bytes) {
        try {
            for (int i = bytes - 1; i >= 0; i--) raf.write((int) (v >>> (8 * i)));
        } catch (IOException e) {
            error = true;
        }
    }

    void writeBytes(byte[] buf, int len) {
        writeBytes(buf, 0, len);
    }

    void writeBytes(byte[] buf, int off, int len) {
        try {
            raf.write(buf, off, len);
        } catch (IOException e) {
            error = true;
        }
    }

    void writeType(String fourcc) {
        writeBytes(fourcc.getBytes(), 4);
    }

    long getPosition() {
        try {
            return raf.getFilePointer();
        } catch (IOException e) {
            error = true;
            return -1;
        }
    }

    void setPosition(long pos) {
        try {
            raf.seek(pos);
        } catch (IOException e) {
            error = true;
        }
    }

    long length() {
        try {
            return raf.length();
        } catch (IOException e) {
            error = true;
            return 0;
        }
    }

    void close() {
        try {
            raf.close();
        } catch (IOException e) {
            error = true;
        }
    }
}
