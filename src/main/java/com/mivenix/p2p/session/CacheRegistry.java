/*
 * Keeps a fixed lookup table from a provider name to a factory for connections, status holders and
 * native API wrappers. The table is filled once, when the class loads, with a single "shangyun"
 * entry.
 */
package com.mivenix.p2p.session;

import android.text.TextUtils;

import com.mivenix.p2p.session.api.Connection;
import com.mivenix.p2p.session.api.ConnectionStatus;
import com.mivenix.p2p.session.api.PpcsApi;
import com.mivenix.p2p.session.shangyun.ShangyunProvider;

import java.util.Hashtable;
import java.util.Map;

/**
 * 用于获取连接
 */
public final class CacheRegistry {
    private static Map<String, Provider> providers;

    static {
        providers = new Hashtable<String, Provider>();
        providers.put("shangyun", new ShangyunProvider());
    }

    /**
     * Returns null both for a null or empty name and for a name that has no entry.
     */
    public static Provider get(String name) {
        if (TextUtils.isEmpty(name)) {
            return null;
        }
        return providers.get(name);
    }

    public interface Provider {
        Connection newConnection();

        ConnectionStatus newStatus();

        PpcsApi newApi();
    }
}
