/*
 * A concrete status holder with no behaviour of its own, created by the provider for
 * ConnectionImpl.
 */
package com.mivenix.p2p.session.shangyun;

import com.mivenix.p2p.session.api.ConnectionStatus;

class ConnectionStatusImpl extends ConnectionStatus {
    public ConnectionStatusImpl() {

    }
}
