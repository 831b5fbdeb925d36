// Stand-in for the UBIA SDK's pure-Java MP4 library (com.mp4; not served): one column of 4-byte values of
// an MP4 table (sample sizes, chunk offsets, time-to-sample entries ...).
package com.mp4;

public class Mp4ArrayProperty extends Mp4Property {
    private int[] values = new int[64];
    private int used;

    Mp4ArrayProperty(String name) {
        super(5, 4, name);
    }

    void addValue(int v) {
        if (used == values.length) {
            int[] bigger = new int[values.length * 2];
            System.arraycopy(values, 0, bigger, 0, used);
            values = bigger;
        }
        values[used++] = v;
    }

    int getValue(int index) {
        return index >= 0 && index < used ? values[index] : 0;
    }

    void setValueAt(int index, int v) {
        if (index >= 0 && index < used) values[index] = v;
    }

    int getCount() {
        return used;
    }
}
