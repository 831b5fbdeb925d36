/*
 * Socket factory for the Apache Commons HttpClient protocol layer that opens SSL sockets from one
 * lazily built SSLContext per factory instance. The context is initialized with null key and trust
 * managers, so JSSE uses the installed defaults. The three createSocket overloads differ only in
 * local binding and connect timeout.
 */
package com.norbenix.xiaofang.utils;

import java.io.IOException;
import java.net.InetAddress;
import java.net.InetSocketAddress;
import java.net.Socket;
import java.net.SocketAddress;
import java.security.KeyManagementException;
import java.security.NoSuchAlgorithmException;
import java.security.SecureRandom;

import javax.net.SocketFactory;
import javax.net.ssl.SSLContext;
import javax.net.ssl.SSLSocketFactory;

public class TrustAllSocketFactory implements org.apache.commons.httpclient.protocol.ProtocolSocketFactory {
    private SSLContext sslContext = null;

    private SSLContext createSslContext() {
        SSLContext context = null;
        try {
            context = SSLContext.getInstance("SSL");
            context.init(null, null, new SecureRandom());
        } catch (NoSuchAlgorithmException e) {
            e.printStackTrace();
        } catch (KeyManagementException e) {
            e.printStackTrace();
        }

        // Returns null when either exception is caught. The field then stays null, and the next
        // getSslContext call tries to build the context again.
        return context;
    }

    private SSLContext getSslContext() {
        if(sslContext==null){
            sslContext=createSslContext();
        }
        return sslContext;
    }

    @Override
    public Socket createSocket(String host, int port) throws IOException {
        return getSslContext().getSocketFactory().createSocket(host, port);
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress clientHost, int clientPort ) throws IOException {
        SSLSocketFactory sf=getSslContext().getSocketFactory();
        return sf.createSocket(host, port, clientHost, clientPort );
    }

    @Override
    public Socket createSocket(String host, int port, InetAddress localAddr, int localPort, org.apache.commons.httpclient.params.HttpConnectionParams params) throws IOException {
        if (params == null) {
            throw new IllegalArgumentException("Parameters may not be null");
        }
        int timeout = params.getConnectionTimeout();
        SocketFactory sf=getSslContext().getSocketFactory();
        Socket socket;
        // A zero timeout connects inside the factory call with no explicit limit. Otherwise an
        // unconnected socket is bound to the local address and connected with the timeout in
        // milliseconds; for example, 5000 waits up to five seconds.
        if (timeout == 0) {
            socket=sf.createSocket(host, port, localAddr, localPort);
        } else {
            socket = sf.createSocket();
            SocketAddress localSocketAddress  = new InetSocketAddress(localAddr, localPort);
            SocketAddress remoteSocketAddress = new InetSocketAddress(host, port);
            socket.bind(localSocketAddress);
            socket.connect(remoteSocketAddress, timeout);
        }
        return socket;
    }

}
