// Stand-in for the UBIA SDK's pure-Java MP4 library (com.mp4; not served), base of the table properties
// in the tree (Mp4TableProperty, Mp4SizeTableProperty): a named property of an MP4 box, `size` bytes wide
// for a plain integer, with `count` entries for tables.
package com.mp4;

public class Mp4Property {
    protected int type;
    protected int size;
    protected String name;
    protected int count;
    protected long value;

    Mp4Property(int type, int size, String name) {
        this.type = type;
        this.size = size;
        this.name = name;
    }

    public String getName() {
        return name;
    }

    public long getValue() {
        return value;
    }

    public void setValue(long value) {
        this.value = value;
    }

    public void setCount(int count) {
        this.count = count;
    }

    int read(Mp4File file) {
        if (file == null) return -1;
        value = file.readInteger(size);
        return 0;
    }

    int write(Mp4File file) {
        if (file == null) return -1;
        file.writeInteger(value, size);
        return 0;
    }
}
