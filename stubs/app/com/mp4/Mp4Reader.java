// Stand-in for the UBIA SDK's MP4 reader (com.mp4.Mp4Reader; not served): reads MP4 files such as those
// Mp4Writer makes. readVideoFrame returns each video sample in Annex-B form (4-byte start codes, SPS and
// PPS in front of sync samples) with its time and the track duration in ms; readAudioFrame returns the raw
// audio samples; seekTo moves both to a time (video to the sync sample at or before it).
package com.mp4;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

public class Mp4Reader {
    private Mp4File file;
    private Track video, audio;
    private boolean lastSync;

    private static final class Track {
        String handler;
        long timescale = 1000, duration;
        int[] sizes = new int[0];
        long[] offsets = new long[0];
        long[] times = new long[0];
        boolean[] sync;
        int[] syncNumbers;
        int[] stscFirst = new int[0], stscPer = new int[0];
        long[] chunkOffsets = new long[0];
        byte[][] sps = new byte[0][], pps = new byte[0][];
        int next;

        long ms(int i) {
            return times[i] * 1000 / timescale;
        }
    }

    /** 0 when the file holds a readable video or audio track, -1 otherwise. */
    public int openFile(String path) {
        closeFile();
        try {
            file = new Mp4File(path, "r");
        } catch (IOException e) {
            return -1;
        }
        List<Track> tracks = new ArrayList<Track>();
        parse(0, file.length(), tracks, null);
        for (Track t : tracks) {
            layout(t);
            if ("vide".equals(t.handler) && video == null) video = t;
            if ("soun".equals(t.handler) && audio == null) audio = t;
        }
        return video != null || audio != null ? 0 : -1;
    }

    private void parse(long start, long end, List<Track> tracks, Track cur) {
        long pos = start;
        while (pos + 8 <= end && !file.error) {
            file.setPosition(pos);
            long size = file.readInteger(4);
            String type = fourcc();
            long header = 8;
            if (size == 1) {
                size = file.readInteger(8);
                header = 16;
            } else if (size == 0) {
                size = end - pos;
            }
            if (size < header) return;
            long body = pos + header;
            if (type.equals("moov") || type.equals("mdia") || type.equals("minf") || type.equals("stbl")) {
                parse(body, pos + size, tracks, cur);
            } else if (type.equals("trak")) {
                Track t = new Track();
                tracks.add(t);
                parse(body, pos + size, tracks, t);
            } else if (cur != null) {
                file.setPosition(body);
                readBox(type, cur, pos + size);
            }
            pos += size;
        }
    }

    private String fourcc() {
        byte[] b = new byte[4];
        file.readBytes(b, 4);
        return new String(b);
    }

    private void readBox(String type, Track t, long end) {
        if (type.equals("hdlr")) {
            file.readInteger(8);
            t.handler = fourcc();
        } else if (type.equals("mdhd")) {
            int version = (int) (file.readInteger(4) >>> 24);
            file.readInteger(version == 1 ? 16 : 8);
            t.timescale = Math.max(1, file.readInteger(4));
            t.duration = file.readInteger(version == 1 ? 8 : 4);
        } else if (type.equals("stsz")) {
            file.readInteger(4);
            int fixed = (int) file.readInteger(4), n = (int) file.readInteger(4);
            t.sizes = new int[n];
            for (int i = 0; i < n; i++) t.sizes[i] = fixed != 0 ? fixed : (int) file.readInteger(4);
        } else if (type.equals("stco") || type.equals("co64")) {
            file.readInteger(4);
            int n = (int) file.readInteger(4);
            t.chunkOffsets = new long[n];
            for (int i = 0; i < n; i++) t.chunkOffsets[i] = file.readInteger(type.equals("co64") ? 8 : 4);
        } else if (type.equals("stsc")) {
            file.readInteger(4);
            int n = (int) file.readInteger(4);
            t.stscFirst = new int[n];
            t.stscPer = new int[n];
            for (int i = 0; i < n; i++) {
                t.stscFirst[i] = (int) file.readInteger(4);
                t.stscPer[i] = (int) file.readInteger(4);
                file.readInteger(4);
            }
        } else if (type.equals("stts")) {
            file.readInteger(4);
            int n = (int) file.readInteger(4);
            List<Long> times = new ArrayList<Long>();
            long time = 0;
            for (int i = 0; i < n; i++) {
                long count = file.readInteger(4), delta = file.readInteger(4);
                for (long j = 0; j < count; j++) {
                    times.add(time);
                    time += delta;
                }
            }
            t.times = new long[times.size()];
            for (int i = 0; i < t.times.length; i++) t.times[i] = times.get(i);
        } else if (type.equals("stss")) {
            file.readInteger(4);
            int n = (int) file.readInteger(4);
            t.syncNumbers = new int[n];
            for (int i = 0; i < n; i++) t.syncNumbers[i] = (int) file.readInteger(4);
        } else if (type.equals("stsd")) {
            file.readInteger(8);
            long entry = file.getPosition();
            long size = file.readInteger(4);
            String format = fourcc();
            if (format.equals("avc1")) {
                currentVideo = t;
                file.setPosition(entry + 8 + 78);
                parseAvcC(entry + size);
            }
        }
    }

    private void parseAvcC(long end) {
        long pos = file.getPosition();
        while (pos + 8 <= end) {
            file.setPosition(pos);
            long size = file.readInteger(4);
            String type = fourcc();
            if (size < 8) return;
            if (type.equals("avcC")) {
                Track t = currentVideo;
                file.readInteger(5);
                int nSps = (int) file.readInteger(1) & 0x1f;
                t.sps = new byte[nSps][];
                for (int i = 0; i < nSps; i++) {
                    int len = (int) file.readInteger(2);
                    t.sps[i] = new byte[len];
                    file.readBytes(t.sps[i], len);
                }
                int nPps = (int) file.readInteger(1);
                t.pps = new byte[nPps][];
                for (int i = 0; i < nPps; i++) {
                    int len = (int) file.readInteger(2);
                    t.pps[i] = new byte[len];
                    file.readBytes(t.pps[i], len);
                }
                return;
            }
            pos += size;
        }
    }

    private Track currentVideo;

    private void layout(Track t) {
        int n = t.sizes.length;
        t.offsets = new long[n];
        int sample = 0;
        for (int c = 0; c < t.chunkOffsets.length && sample < n; c++) {
            int per = 1;
            for (int i = 0; i < t.stscFirst.length; i++) if (t.stscFirst[i] <= c + 1) per = t.stscPer[i];
            long off = t.chunkOffsets[c];
            for (int j = 0; j < per && sample < n; j++) {
                t.offsets[sample] = off;
                off += t.sizes[sample++];
            }
        }
        if (t.syncNumbers != null) {
            t.sync = new boolean[n];
            for (int num : t.syncNumbers) if (num >= 1 && num <= n) t.sync[num - 1] = true;
        }
        if (t.times.length < n) {
            long[] times = new long[n];
            System.arraycopy(t.times, 0, times, 0, t.times.length);
            t.times = times;
        }
    }

    private int readSample(Track t, byte[] buf, int[] len, long[] ts, long[] duration, boolean annexB) {
        if (file == null || t == null) {
            len[0] = 0;
            return -1;
        }
        if (duration != null) duration[0] = t.duration * 1000 / t.timescale;
        if (t.next >= t.sizes.length) {
            len[0] = 0;
            return -1;
        }
        int i = t.next++;
        byte[] raw = new byte[t.sizes[i]];
        file.setPosition(t.offsets[i]);
        file.readBytes(raw, raw.length);
        byte[] out = raw;
        if (annexB) {
            lastSync = t.sync == null || (i < t.sync.length && t.sync[i]);
            ByteArrayOutputStream b = new ByteArrayOutputStream();
            if (lastSync) {
                for (byte[] s : t.sps) startCode(b, s, 0, s.length);
                for (byte[] p : t.pps) startCode(b, p, 0, p.length);
            }
            int p = 0;
            while (p + 4 <= raw.length) {
                int n = (raw[p] & 0xff) << 24 | (raw[p + 1] & 0xff) << 16 | (raw[p + 2] & 0xff) << 8 | (raw[p + 3] & 0xff);
                if (n <= 0 || p + 4 + n > raw.length) break;
                startCode(b, raw, p + 4, n);
                p += 4 + n;
            }
            out = b.toByteArray();
        }
        int n = Math.min(out.length, buf.length);
        System.arraycopy(out, 0, buf, 0, n);
        len[0] = n;
        ts[0] = t.ms(i);
        return 0;
    }

    private static void startCode(ByteArrayOutputStream b, byte[] data, int off, int len) {
        b.write(0);
        b.write(0);
        b.write(0);
        b.write(1);
        b.write(data, off, len);
    }

    /** Next video frame; false at the end of the track (len[0] is then 0). */
    public boolean readVideoFrame(byte[] buf, int[] len, long[] timestamp, long[] duration) {
        return readSample(video, buf, len, timestamp, duration, true) == 0;
    }

    /** Next audio frame; len[0] gives the buffer room on entry and the frame length on return. */
    public boolean readAudioFrame(byte[] buf, int[] len, long[] timestamp, long[] duration) {
        return readSample(audio, buf, len, timestamp, duration, false) == 0;
    }

    /** Whether the last video frame read was a sync (key) frame. */
    public boolean checkIsSyncSample() {
        return lastSync;
    }

    public void seekTo(long ms) {
        if (video != null) {
            int target = 0;
            for (int i = 0; i < video.sizes.length && video.ms(i) <= ms; i++) {
                if (video.sync == null || (i < video.sync.length && video.sync[i])) target = i;
            }
            video.next = target;
            ms = video.sizes.length > 0 ? video.ms(target) : ms;
        }
        if (audio != null) {
            int i = 0;
            while (i < audio.sizes.length && audio.ms(i) < ms) i++;
            audio.next = i;
        }
    }

    public void closeFile() {
        if (file != null) file.close();
        file = null;
        video = null;
        audio = null;
    }
}
