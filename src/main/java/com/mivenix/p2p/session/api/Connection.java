/*
 * Describes a session with a remote device. Call setApi before connect, then exchange bytes per
 * channel and watch the session's state through the status holder.
 */
package com.mivenix.p2p.session.api;

public interface Connection {
    void setApi(PpcsApi api);

    ConnectionStatus getStatusHolder();

    void connect(String did, String dsipaddress, int connectcount);

    void close();

    boolean write(byte channel, /*in*/byte[] data, int len);

    boolean read(byte channel, /*out*/byte[] buffer, int len);
}
