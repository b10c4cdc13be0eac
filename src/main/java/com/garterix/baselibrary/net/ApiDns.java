package com.garterix.baselibrary.net;

import java.net.Inet4Address;
import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.ArrayList;
import java.util.List;

import okhttp3.Dns;

/**
 * ApiDns
 */
public class ApiDns implements Dns {

    /**
     * Returns the IP addresses of {@code hostname}, in the order they will be
     * attempted by OkHttp. If a connection to an address fails, OkHttp will
     * retry the connection with the next address until either a connection is
     * made, the set of IP addresses is exhausted, or a limit is exceeded.
     *
     * @param hostname
     * @throws UnknownHostException if the OS does not have an IP address for the
     *                              given hostname.
     */
    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        // OkHttp's Dns contract reports lookup failures as UnknownHostException, so a null
        // hostname is turned into one.
        if (hostname == null) {
            throw new UnknownHostException("hostname == null");
        }
        try {
            List<InetAddress> addresses = new ArrayList<>();
            // IPv4 addresses are inserted at the front and all others appended, so OkHttp tries
            // IPv4 first. IPv4 order ends up reversed: resolver order [A4, B4, C6] gives [B4, A4,
            // C6].
            for (InetAddress inetAddress : InetAddress.getAllByName(hostname)) {
                if (inetAddress instanceof Inet4Address) {
                    addresses.add(0, inetAddress);
                } else {
                    addresses.add(inetAddress);
                }
            }
            return addresses;
        } catch (NullPointerException e) {
            // A NullPointerException from the platform resolver is rewrapped with its cause, so
            // callers only ever see UnknownHostException.
            UnknownHostException unknownHostException =
                    new UnknownHostException("Broken system behaviour");
            unknownHostException.initCause(e);
            throw unknownHostException;
        }
    }

}
