package app.network.dns;

import okhttp3.Dns;

/**
 * The resolver for the app's HTTP and socket clients. No HTTPDNS service is reachable here, so
 * this is the system resolver.
 */
public final class DnsProvider {
    public static Dns getDns() {
        return Dns.SYSTEM;
    }
}
