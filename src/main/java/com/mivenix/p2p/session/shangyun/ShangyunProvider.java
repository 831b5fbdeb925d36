/*
 * Provider registered under "shangyun"; each call builds a new instance. A connection from
 * newConnection has no API until setApi is given one, for example from newApi.
 */
package com.mivenix.p2p.session.shangyun;

import com.mivenix.p2p.session.CacheRegistry;
import com.mivenix.p2p.session.api.Connection;
import com.mivenix.p2p.session.api.ConnectionStatus;
import com.mivenix.p2p.session.api.PpcsApi;

public class ShangyunProvider implements CacheRegistry.Provider{
    @Override
    public Connection newConnection() {
        return new ConnectionImpl();
    }

    @Override
    public ConnectionStatus newStatus() {
        return new ConnectionStatusImpl();
    }

    @Override
    public PpcsApi newApi() {
        return new PpcsApiImpl();
    }
}
