// Stand-in for a JPush SDK internal (not served) that the decompiled cn/jpush/connection files call:
// builds an EntryList.
package cn.jpush.proto.message;

import java.util.ArrayList;
import java.util.List;

public class EntryListBuilder {
    private final List<Entry> entries = new ArrayList<>();

    public EntryListBuilder addEntries(Entry entry) {
        entries.add(entry);
        return this;
    }

    public EntryList build() {
        return new EntryList(entries);
    }
}
