// Stand-in for the UBIA SDK's pure-Java MP4 writer (com.mp4.Mp4Writer; not served): writes an ISO MP4
// file -- ftyp, one mdat filled as samples arrive, and on stop a moov with an H.264 ('avc1'/avcC, from the
// SPS and PPS seen in the stream) video track and, when audio samples were written, an AAC ('mp4a') track.
// Video NAL units arrive with their start codes; they are stored length-prefixed, one sample per frame.
package com.mp4;

import java.io.ByteArrayOutputStream;
import java.io.IOException;

public class Mp4Writer {
    private Mp4File file;
    private boolean started;
    private long mdatStart;
    private int videoTimescale = 1000, videoSampleDuration = 40;
    private short width, height;
    private boolean hasVideoTrack, hasAudioTrack;
    private int audioTimescale = 1000, audioSampleRate = 16000;
    private byte[] sps, pps;
    private final ByteArrayOutputStream sample = new ByteArrayOutputStream();
    private boolean sampleSync;
    private final Track video = new Track(), audio = new Track();
    private final H264HeaderParser parser = new H264HeaderParser();

    private static final class Track {
        final Mp4TableProperty sizes = table("stsz", "entry_size");
        final Mp4TableProperty offsets = table("stco", "chunk_offset");
        final Mp4TableProperty times = table("stts", "sample_count", "sample_delta");
        final Mp4TableProperty syncs = table("stss", "sample_number");
        long duration;
        int lastDelta = -1;

        void add(int size, long offset, int delta, boolean sync) {
            sizes.getColumn(0).addValue(size);
            offsets.getColumn(0).addValue((int) offset);
            if (delta == lastDelta) {
                Mp4ArrayProperty counts = times.getColumn(0);
                counts.setValueAt(counts.getCount() - 1, counts.getValue(counts.getCount() - 1) + 1);
            } else {
                times.getColumn(0).addValue(1);
                times.getColumn(1).addValue(delta);
                lastDelta = delta;
            }
            if (sync) syncs.getColumn(0).addValue(sizes.getRowCount());
            duration += delta;
        }

        int count() {
            return sizes.getRowCount();
        }
    }

    private static Mp4TableProperty table(String type, String... columns) {
        Mp4TableProperty t = new Mp4TableProperty(type);
        for (String c : columns) t.addColumn(c);
        return t;
    }

    /** 0 when the file could be created, -1 otherwise. */
    public int open(String path) {
        try {
            java.io.File f = new java.io.File(path);
            if (f.getParentFile() != null) f.getParentFile().mkdirs();
            if (f.exists()) f.delete();
            file = new Mp4File(path, "rw");
            return 0;
        } catch (IOException e) {
            file = null;
            return -1;
        }
    }

    public void addVideoTrack(int timescale, int sampleDuration, short width, short height, byte profile) {
        this.videoTimescale = timescale;
        this.videoSampleDuration = sampleDuration;
        this.width = width;
        this.height = height;
        hasVideoTrack = true;
    }

    public void addAudioTrack(int timescale, int sampleRate, int sampleDuration, byte profile) {
        this.audioTimescale = timescale;
        this.audioSampleRate = sampleRate;
        hasAudioTrack = true;
    }

    public void start() {
        if (file == null || started) return;
        long p = begin("ftyp");
        file.writeType("isom");
        file.writeInteger(512, 4);
        for (String b : new String[]{"isom", "iso2", "avc1", "mp41"}) file.writeType(b);
        end(p);
        mdatStart = begin("mdat");
        started = true;
    }

    public boolean isStarted() {
        return started;
    }

    /** One NAL unit (with its start code) of a frame; `last` ends the frame. */
    public void writeVideo(byte[] data, int off, int len, long duration, boolean iFrame, boolean last, int timescale) {
        if (!started || !hasVideoTrack) return;
        int skip = 0;
        while (skip < len && skip < 4 && data[off + skip] == 0) skip++;
        if (skip < len && data[off + skip] == 1) skip++;
        else skip = 0;
        int nalOff = off + skip, nalLen = len - skip;
        if (nalLen > 0) {
            int type = data[nalOff] & 0x1f;
            if (type == 7) {
                sps = copy(data, nalOff, nalLen);
                if (parser.parse(data, nalOff, nalLen)) {
                    width = (short) parser.getWidth();
                    height = (short) parser.getHeight();
                }
            } else if (type == 8) {
                pps = copy(data, nalOff, nalLen);
            } else if (type != 9) {
                sample.write(nalLen >>> 24);
                sample.write(nalLen >>> 16);
                sample.write(nalLen >>> 8);
                sample.write(nalLen);
                sample.write(data, nalOff, nalLen);
                if (type == 5) sampleSync = true;
            }
        }
        if (last && sample.size() > 0) {
            byte[] s = sample.toByteArray();
            long offset = file.getPosition();
            file.writeBytes(s, s.length);
            int delta = (int) (duration > 0 ? duration * videoTimescale / Math.max(1, timescale) : videoSampleDuration);
            video.add(s.length, offset, delta, sampleSync || iFrame);
            sample.reset();
            sampleSync = false;
        }
    }

    /** One AAC frame (raw, no ADTS header). */
    public void writeAudio(byte[] data, int size, int duration, int timescale) {
        if (!started || !hasAudioTrack || data == null || size <= 0) return;
        long offset = file.getPosition();
        file.writeBytes(data, size);
        audio.add(size, offset, (int) ((long) duration * audioTimescale / Math.max(1, timescale)), true);
    }

    public void stop() {
        if (!started) return;
        started = false;
        long end = file.getPosition();
        file.setPosition(mdatStart);
        file.writeInteger(end - mdatStart, 4);
        file.setPosition(end);
        writeMoov();
    }

    public void close() {
        if (started) stop();
        if (file != null) file.close();
        file = null;
    }

    private static byte[] copy(byte[] b, int off, int len) {
        byte[] r = new byte[len];
        System.arraycopy(b, off, r, 0, len);
        return r;
    }

    private long begin(String type) {
        long p = file.getPosition();
        file.writeInteger(0, 4);
        file.writeType(type);
        return p;
    }

    private long beginFull(String type, int version, int flags) {
        long p = begin(type);
        file.writeInteger(((long) version << 24) | flags, 4);
        return p;
    }

    private void end(long start) {
        long now = file.getPosition();
        file.setPosition(start);
        file.writeInteger(now - start, 4);
        file.setPosition(now);
    }

    private void matrix() {
        int[] m = {0x10000, 0, 0, 0, 0x10000, 0, 0, 0, 0x40000000};
        for (int v : m) file.writeInteger(v, 4);
    }

    private void writeMoov() {
        boolean withVideo = video.count() > 0;
        boolean withAudio = audio.count() > 0;
        long durationMs = Math.max(withVideo ? video.duration * 1000 / videoTimescale : 0,
                withAudio ? audio.duration * 1000 / audioTimescale : 0);
        long moov = begin("moov");
        long p = beginFull("mvhd", 0, 0);
        file.writeInteger(0, 4);
        file.writeInteger(0, 4);
        file.writeInteger(1000, 4);
        file.writeInteger(durationMs, 4);
        file.writeInteger(0x00010000, 4);
        file.writeInteger(0x0100, 2);
        file.writeBytes(new byte[10], 10);
        matrix();
        file.writeBytes(new byte[24], 24);
        file.writeInteger(3, 4);
        end(p);
        if (withVideo) writeTrak(1, true, durationMs);
        if (withAudio) writeTrak(2, false, durationMs);
        end(moov);
    }

    private void writeTrak(int id, boolean isVideo, long movieDurationMs) {
        Track t = isVideo ? video : audio;
        int timescale = isVideo ? videoTimescale : audioTimescale;
        long trak = begin("trak");
        long p = beginFull("tkhd", 0, 7);
        file.writeInteger(0, 4);
        file.writeInteger(0, 4);
        file.writeInteger(id, 4);
        file.writeInteger(0, 4);
        file.writeInteger(t.duration * 1000 / timescale, 4);
        file.writeBytes(new byte[8], 8);
        file.writeInteger(0, 2);
        file.writeInteger(0, 2);
        file.writeInteger(isVideo ? 0 : 0x0100, 2);
        file.writeInteger(0, 2);
        matrix();
        file.writeInteger(isVideo ? (long) width << 16 : 0, 4);
        file.writeInteger(isVideo ? (long) height << 16 : 0, 4);
        end(p);
        long mdia = begin("mdia");
        p = beginFull("mdhd", 0, 0);
        file.writeInteger(0, 4);
        file.writeInteger(0, 4);
        file.writeInteger(timescale, 4);
        file.writeInteger(t.duration, 4);
        file.writeInteger(0x55c4, 2);
        file.writeInteger(0, 2);
        end(p);
        p = beginFull("hdlr", 0, 0);
        file.writeInteger(0, 4);
        file.writeType(isVideo ? "vide" : "soun");
        file.writeBytes(new byte[12], 12);
        byte[] name = (isVideo ? "VideoHandler\0" : "SoundHandler\0").getBytes();
        file.writeBytes(name, name.length);
        end(p);
        long minf = begin("minf");
        if (isVideo) {
            p = beginFull("vmhd", 0, 1);
            file.writeBytes(new byte[8], 8);
        } else {
            p = beginFull("smhd", 0, 0);
            file.writeInteger(0, 4);
        }
        end(p);
        long dinf = begin("dinf");
        long dref = beginFull("dref", 0, 0);
        file.writeInteger(1, 4);
        end(beginFull("url ", 0, 1));
        end(dref);
        end(dinf);
        long stbl = begin("stbl");
        long stsd = beginFull("stsd", 0, 0);
        file.writeInteger(1, 4);
        if (isVideo) writeAvc1();
        else writeMp4a();
        end(stsd);
        p = beginFull("stts", 0, 0);
        file.writeInteger(t.times.getRowCount(), 4);
        t.times.write(file);
        end(p);
        if (isVideo) {
            p = beginFull("stss", 0, 0);
            file.writeInteger(t.syncs.getRowCount(), 4);
            t.syncs.write(file);
            end(p);
        }
        p = beginFull("stsc", 0, 0);
        file.writeInteger(1, 4);
        file.writeInteger(1, 4);
        file.writeInteger(1, 4);
        file.writeInteger(1, 4);
        end(p);
        p = beginFull("stsz", 0, 0);
        file.writeInteger(0, 4);
        file.writeInteger(t.count(), 4);
        t.sizes.write(file);
        end(p);
        p = beginFull("stco", 0, 0);
        file.writeInteger(t.count(), 4);
        t.offsets.write(file);
        end(p);
        end(stbl);
        end(minf);
        end(mdia);
        end(trak);
    }

    private void writeAvc1() {
        long p = begin("avc1");
        file.writeBytes(new byte[6], 6);
        file.writeInteger(1, 2);
        file.writeBytes(new byte[16], 16);
        file.writeInteger(width, 2);
        file.writeInteger(height, 2);
        file.writeInteger(0x00480000, 4);
        file.writeInteger(0x00480000, 4);
        file.writeInteger(0, 4);
        file.writeInteger(1, 2);
        file.writeBytes(new byte[32], 32);
        file.writeInteger(0x18, 2);
        file.writeInteger(0xffff, 2);
        long c = begin("avcC");
        byte[] s = sps != null ? sps : new byte[]{0x67, 66, 0, 31};
        file.writeInteger(1, 1);
        file.writeInteger(s.length > 1 ? s[1] & 0xff : 66, 1);
        file.writeInteger(s.length > 2 ? s[2] & 0xff : 0, 1);
        file.writeInteger(s.length > 3 ? s[3] & 0xff : 31, 1);
        file.writeInteger(0xff, 1);
        Mp4SizeTableProperty spsTable = new Mp4SizeTableProperty("sequenceEntries");
        if (sps != null) spsTable.addChunk(sps, 0, sps.length);
        file.writeInteger(0xe0 | spsTable.getCount(), 1);
        spsTable.write(file);
        Mp4SizeTableProperty ppsTable = new Mp4SizeTableProperty("pictureEntries");
        if (pps != null) ppsTable.addChunk(pps, 0, pps.length);
        file.writeInteger(ppsTable.getCount(), 1);
        ppsTable.write(file);
        end(c);
        end(p);
    }

    private void writeMp4a() {
        long p = begin("mp4a");
        file.writeBytes(new byte[6], 6);
        file.writeInteger(1, 2);
        file.writeBytes(new byte[8], 8);
        file.writeInteger(1, 2);
        file.writeInteger(16, 2);
        file.writeInteger(0, 4);
        file.writeInteger((long) audioSampleRate << 16, 4);
        // esds: ES descriptor > decoder config (AAC, audio) > AAC LC mono config; SL config
        int[] rates = {96000, 88200, 64000, 48000, 44100, 32000, 24000, 22050, 16000, 12000, 11025, 8000};
        int idx = 8;
        for (int i = 0; i < rates.length; i++) if (rates[i] == audioSampleRate) idx = i;
        int asc = (2 << 11) | (idx << 7) | (1 << 3);
        long e = beginFull("esds", 0, 0);
        byte[] d = {0x03, 25, 0, 2, 0, 0x04, 17, 0x40, 0x15, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0, 0x05, 2,
                (byte) (asc >> 8), (byte) asc, 0x06, 1, 2};
        file.writeBytes(d, d.length);
        end(e);
        end(p);
    }
}
