package o_com.heytap.httpdns.env;

import java.util.Collection;
import java.util.Set;
import java.util.concurrent.CopyOnWriteArraySet;

/** Hosts allowed over plain http: the dns servers' own hosts are added when they are looked up. */
public final class WhiteHttpPolicy {
    private static final Set<String> HOSTS = new CopyOnWriteArraySet<>();

    private WhiteHttpPolicy() {
    }

    public static void addAll(Collection<String> hosts) {
        HOSTS.addAll(hosts);
    }

    public static boolean contains(String host) {
        return HOSTS.contains(host);
    }
}
