// Stand-in for a JPush SDK internal (not served) that the decompiled cn/jpush/connection files call:
// a pushed list of entries.
package cn.jpush.proto.message;

import java.util.ArrayList;
import java.util.List;

public class EntryList {
    private final List<Entry> entries;

    EntryList(List<Entry> entries) {
        this.entries = new ArrayList<>(entries);
    }

    public List<Entry> getEntriesList() {
        return new ArrayList<>(entries);
    }

    public static EntryListBuilder newBuilder() {
        return new EntryListBuilder();
    }
}
