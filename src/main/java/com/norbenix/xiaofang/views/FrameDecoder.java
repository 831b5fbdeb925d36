/*
 * Decodes a GIF from a stream into fully composed ARGB bitmaps, along with their delays and the
 * loop count. read parses the header and global color table and then reads up to the first frame;
 * complete resumes the same stream for the remaining frames and closes it, so read must come
 * first. All parsing shares the stream, the error flag and one sub-block buffer. Once error is
 * set, reading stops, and the getters return what was decoded so far. Each frame is drawn onto one
 * running canvas after the previous frame's disposal is applied, and then copied into a Bitmap.
 */
package com.norbenix.xiaofang.views;

import android.graphics.Bitmap;

import java.io.IOException;
import java.io.InputStream;
import java.util.ArrayList;
import java.util.List;

/**
 * GIF 解码：read 读文件头和第一帧，complete 读完其余各帧。每帧都是合成好的整幅画面。
 */
public class FrameDecoder {

    /**
     * Size of the LZW prefix and suffix tables; new codes are added only while fewer than this
     * many entries exist.
     */
    private static final int MAX_STACK = 4096;

    private InputStream in;
    private boolean error;
    private int width;
    private int height;
    private int[] globalTable;
    private int bgIndex;
    /**
     * Stays 1 unless a NETSCAPE2.0 application block sets it.
     */
    private int loopCount = 1;

    // 当前图形控制扩展
    private int dispose;
    /**
     * Disposal of the frame just drawn, applied by disposePrevious before the next image is
     * composed.
     */
    private int lastDispose;
    private boolean transparency;
    private int transIndex;
    private int delay;

    private int[] image;        // 当前画面
    private int[] lastImage;    // 上一帧画面（dispose 3 用）
    private int lastX, lastY, lastW, lastH;
    /**
     * Fill color used when the previous frame's disposal clears its rectangle.
     */
    private int lastBg;

    /**
     * readBlock fills this buffer, and decodePixels and the extension readers consume it, so only
     * one sub-block is held at a time.
     */
    private final byte[] block = new byte[256];
    private int blockSize;

    private final List<Bitmap> frames = new ArrayList<>();
    private final List<Integer> delays = new ArrayList<>();

    /** 读文件头和第一帧 */
    public void read(InputStream stream) {
        in = stream;
        readHeader();
        if (!error) {
            readContents(1);
        }
    }

    /** 读完剩下的帧 */
    public void complete() {
        if (!error) {
            readContents(Integer.MAX_VALUE);
        }
        try {
            in.close();
        } catch (IOException ignored) {
        }
    }

    public int getFrameCount() {
        return frames.size();
    }

    public Bitmap getFrame(int n) {
        return n >= 0 && n < frames.size() ? frames.get(n) : null;
    }

    /** 第 n 帧的显示时间（毫秒） */
    public int getDelay(int n) {
        return n >= 0 && n < delays.size() ? delays.get(n) : 0;
    }

    /** 循环次数，0 表示无限循环 */
    public int getLoopCount() {
        return loopCount;
    }

    /**
     * End of stream or an IOException sets error, which every reading loop checks in order to
     * stop; -1 is still returned to the caller.
     */
    private int read() {
        try {
            int b = in.read();
            if (b < 0) {
                error = true;
            }
            return b;
        } catch (IOException e) {
            error = true;
            return -1;
        }
    }

    private int readShort() {
        // Reads a little-endian 16-bit value: bytes 0x40 0x01 give 320. At end of stream the
        // result is -1.
        return read() | (read() << 8);
    }

    /**
     * A length of zero is the terminator and reads nothing. A short read sets error, and the bytes
     * actually read are returned.
     */
    private int readBlock() {
        blockSize = read();
        int n = 0;
        if (blockSize > 0) {
            try {
                while (n < blockSize) {
                    int count = in.read(block, n, blockSize - n);
                    if (count < 0) {
                        break;
                    }
                    n += count;
                }
            } catch (IOException ignored) {
            }
            if (n < blockSize) {
                error = true;
            }
        }
        return n;
    }

    /**
     * Consumes sub-blocks up to and including the zero-length terminator and discards them.
     */
    private void skip() {
        do {
            readBlock();
        } while (blockSize > 0 && !error);
    }

    /**
     * Always allocates 256 entries, so any 8-bit index is in range even for smaller tables. Unused
     * entries stay 0, which compositing treats as transparent.
     */
    private int[] readColorTable(int count) {
        int[] table = new int[256];
        for (int i = 0; i < count; i++) {
            int r = read() & 0xff;
            int g = read() & 0xff;
            int b = read() & 0xff;
            table[i] = 0xff000000 | (r << 16) | (g << 8) | b;
        }
        return table;
    }

    private void readHeader() {
        StringBuilder id = new StringBuilder();
        for (int i = 0; i < 6; i++) {
            id.append((char) read());
        }
        if (!id.toString().startsWith("GIF")) {
            error = true;
            return;
        }
        width = readShort();
        height = readShort();
        int packed = read();
        boolean hasGlobalTable = (packed & 0x80) != 0;
        // The table holds 2 to the power of (low three bits + 1) colors: low bits 7 give 256
        // colors and 0 gives 2.
        int tableSize = 2 << (packed & 7);
        bgIndex = read();
        read(); // 像素宽高比
        if (hasGlobalTable) {
            globalTable = readColorTable(tableSize);
        }
        // The canvas is the logical screen size and starts all zeros, which compositing treats as
        // transparent.
        image = new int[width * height];
    }

    private void readContents(int maxNewFrames) {
        // The target counts new frames from the current total and is computed in long so MAX_VALUE
        // cannot overflow; read passes 1 and stops after the first image.
        long target = (long) frames.size() + maxNewFrames;
        while (!error && frames.size() < target) {
            int code = read();
            // 0x2C starts an image, and 0x21 starts an extension whose label selects graphic
            // control, an application block (only NETSCAPE2.0 is parsed) or skipping. Any other
            // byte ends reading.
            if (code == 0x2C) {
                readImage();
            } else if (code == 0x21) {
                int label = read();
                if (label == 0xF9) {
                    readGraphicControl();
                } else if (label == 0xFF) {
                    readBlock();
                    // The application identifier is taken from the first 11 bytes of the first
                    // sub-block.
                    String app = new String(block, 0, Math.min(11, blockSize));
                    if ("NETSCAPE2.0".equals(app)) {
                        readNetscape();
                    } else {
                        skip();
                    }
                } else {
                    skip();
                }
            } else {
                // 0x3B 文件结束，其它为错误数据
                return;
            }
        }
    }

    private void readGraphicControl() {
        read(); // 块大小
        int packed = read();
        // Disposal is bits 2 to 4 of the packed byte: packed 0x09 gives 0x08 >> 2 = 2 with
        // transparency on. A value of 0 becomes 1, which leaves the canvas as it is.
        dispose = (packed & 0x1c) >> 2;
        if (dispose == 0) {
            dispose = 1;
        }
        transparency = (packed & 1) != 0;
        // The stored delay is in hundredths of a second and is converted to milliseconds: a stored
        // 10 gives 100 ms.
        delay = readShort() * 10;
        transIndex = read();
        read(); // 块结束
    }

    private void readNetscape() {
        do {
            readBlock();
            if (blockSize >= 3 && block[0] == 1) {
                // A sub-block whose first byte is 1 carries the loop count in little-endian order:
                // the bytes 00 00 give 0.
                loopCount = (block[1] & 0xff) | ((block[2] & 0xff) << 8);
            }
        } while (blockSize > 0 && !error);
    }

    private void readImage() {
        int ix = readShort();
        int iy = readShort();
        int iw = readShort();
        int ih = readShort();
        int packed = read();
        boolean hasLocalTable = (packed & 0x80) != 0;
        boolean interlace = (packed & 0x40) != 0;
        int[] table = hasLocalTable ? readColorTable(2 << (packed & 7)) : globalTable;
        if (table == null) {
            error = true;
            return;
        }
        int saved = 0;
        // The transparent index is mapped to 0 so compositing skips it. The original color is put
        // back after the frame is built, because the table may be the shared global one.
        if (transparency) {
            saved = table[transIndex];
            table[transIndex] = 0;
        }
        byte[] pixels = decodePixels(iw * ih);
        // Consumes whatever remains after the LZW data, up to the terminator, so the stream sits
        // at the next block.
        skip();
        // A truncated later frame is dropped, but a truncated first frame is still composed so
        // that at least one frame exists.
        if (error && frames.size() > 0) {
            return;
        }
        // The previous disposal runs before the snapshot, so a dispose-3 frame later restores the
        // canvas as it was just before that frame drew.
        disposePrevious();
        if (dispose == 3) {
            lastImage = image.clone();
        }
        // Interlaced rows arrive in four passes: every 8th row from 0, every 8th from 4, every 4th
        // from 2 and every 2nd from 1. With ih 10, rows arrive as 0, 8, 4, 2, 6, 1, 3, 5, 7, 9.
        int pass = 1, inc = 8, line = 0;
        for (int i = 0; i < ih; i++) {
            int row = i;
            if (interlace) {
                if (line >= ih) {
                    pass++;
                    if (pass == 2) {
                        line = 4;
                    } else if (pass == 3) {
                        line = 2;
                        inc = 4;
                    } else if (pass == 4) {
                        line = 1;
                        inc = 2;
                    }
                }
                row = line;
                line += inc;
            }
            int y = row + iy;
            // Rows below the canvas are skipped and each row is clipped at the right edge, so
            // oversized image descriptors cannot write outside image.
            if (y >= height) {
                continue;
            }
            int dst = y * width + ix;
            int end = Math.min(dst + iw, (y + 1) * width);
            int src = i * iw;
            for (; dst < end; dst++, src++) {
                int c = table[pixels[src] & 0xff];
                // A zero color leaves the pixel from earlier frames in place; zero covers both the
                // transparent index and unused table entries.
                if (c != 0) {
                    image[dst] = c;
                }
            }
        }
        frames.add(Bitmap.createBitmap(image, width, height, Bitmap.Config.ARGB_8888));
        delays.add(delay);
        if (transparency) {
            table[transIndex] = saved;
        }
        lastDispose = dispose;
        lastX = ix;
        lastY = iy;
        lastW = iw;
        lastH = ih;
        // The background for a later dispose 2 is transparent when this frame used transparency or
        // a local table; otherwise it is the global background color.
        lastBg = transparency ? 0 : (globalTable != null && table == globalTable ? globalTable[bgIndex] : 0);
        // Graphic control values apply to a single image, so they are reset here.
        transparency = false;
        dispose = 0;
        delay = 0;
    }

    /** 按上一帧的处置方式处理画面 */
    private void disposePrevious() {
        // Dispose 2 fills the previous frame's rectangle with lastBg, clipped to the canvas.
        // Dispose 3 swaps back the canvas saved before that frame, and dispose 1 leaves the canvas
        // unchanged.
        if (lastDispose == 2) {
            for (int y = lastY; y < Math.min(lastY + lastH, height); y++) {
                int start = y * width + lastX;
                int end = Math.min(start + lastW, (y + 1) * width);
                for (int p = start; p < end; p++) {
                    image[p] = lastBg;
                }
            }
        } else if (lastDispose == 3 && lastImage != null) {
            image = lastImage;
            lastImage = null;
        }
    }

    /** LZW 解码 */
    private byte[] decodePixels(int count) {
        byte[] pixels = new byte[count];
        short[] prefix = new short[MAX_STACK];
        byte[] suffix = new byte[MAX_STACK];
        byte[] stack = new byte[MAX_STACK + 1];

        // The clear and end codes follow the root codes, and new entries start at clear + 2. A
        // dataSize of 2 gives clear 4, end 5, first new code 6 and a starting code width of 3
        // bits.
        int dataSize = read();
        int clear = 1 << dataSize;
        int end = clear + 1;
        int available = clear + 2;
        int oldCode = -1;
        int codeSize = dataSize + 1;
        int codeMask = (1 << codeSize) - 1;
        for (int c = 0; c < clear; c++) {
            prefix[c] = 0;
            suffix[c] = (byte) c;
        }
        int datum = 0, bits = 0, first = 0, top = 0, pi = 0, bi = 0, len = 0;
        while (pi < count) {
            // The stack holds one decoded string in reverse. One pixel is popped per outer
            // iteration, and a new code is read only when the stack is empty.
            if (top == 0) {
                // Codes are packed least-significant bit first across sub-blocks, so each new byte
                // is placed above the bits already held in datum.
                if (bits < codeSize) {
                    if (len == 0) {
                        len = readBlock();
                        if (len <= 0) {
                            // When the data runs out, decoding stops and the remaining pixels stay
                            // 0.
                            break;
                        }
                        bi = 0;
                    }
                    datum += (block[bi] & 0xff) << bits;
                    bits += 8;
                    bi++;
                    len--;
                    continue;
                }
                int code = datum & codeMask;
                datum >>= codeSize;
                bits -= codeSize;
                // A code beyond the next free slot, or the end code, stops decoding.
                if (code > available || code == end) {
                    break;
                }
                if (code == clear) {
                    codeSize = dataSize + 1;
                    codeMask = (1 << codeSize) - 1;
                    available = clear + 2;
                    oldCode = -1;
                    continue;
                }
                // The first code after a clear is output directly and becomes both oldCode and the
                // first character.
                if (oldCode == -1) {
                    stack[top++] = suffix[code];
                    oldCode = code;
                    first = code;
                    continue;
                }
                int inCode = code;
                // When the code equals the next free slot, its string is the previous string
                // followed by that string's own first character.
                if (code == available) {
                    stack[top++] = (byte) first;
                    code = oldCode;
                }
                // Follows the prefix chain, pushing suffixes, until a root code is reached.
                while (code > clear) {
                    stack[top++] = suffix[code];
                    code = prefix[code];
                }
                first = suffix[code] & 0xff;
                stack[top++] = (byte) first;
                if (available < MAX_STACK) {
                    prefix[available] = (short) oldCode;
                    suffix[available] = (byte) first;
                    available++;
                    // The code width grows when the next free code reaches a power of two, and
                    // adding available doubles the mask: available 8 with mask 7 gives width 4 and
                    // mask 15.
                    if ((available & codeMask) == 0 && available < MAX_STACK) {
                        codeSize++;
                        codeMask += available;
                    }
                }
                oldCode = inCode;
            }
            top--;
            pixels[pi++] = stack[top];
        }
        return pixels;
    }
}
