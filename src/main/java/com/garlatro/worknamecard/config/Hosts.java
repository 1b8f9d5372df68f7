package com.garlatro.worknamecard.config;

import android.net.Uri;

import java.util.ArrayList;
import java.util.Iterator;
import java.util.List;
import java.util.Locale;

/**
 * 为每一个域名和版本也设置一个常量, 省的自己手写
 */

public class Hosts {
    /**
     * 不带&或？结尾的域名; the system property worknamecard.domain points runs and tests at another server
     */
    public static final String DOMAIN_NAME = System.getProperty("worknamecard.domain", "https://client.service-a.example");
    /**
     * 路径
     */
    public static final String DEVICE = "/android";
    /**
     * 版本号
     */
    public static final String VERSION_1 = "/v1";

    public static final String VERSION_2 = "/v2";
    /**
     * A public mutable list, so adding to it widens isIncluded for every caller.
     */
    public static final List<String> hosts = new ArrayList<>();

    //存放所有的域名，方便拦截HOST网页
    static {
        hosts.add("service-a.example");
        hosts.add("service-b.example");
        hosts.add("service-c.example");
        hosts.add("service-d.example");
        // the server that worknamecard.domain points at serves the app's own pages too
        hosts.add(Uri.parse(DOMAIN_NAME).getHost());
    }

    /**
     * Matches the host exactly or as a subdomain, so a.service-b.example matches and
     * xservice-b.example does not because of the dot. A null URL gives false; a bare host name is
     * matched as it is.
     */
    public static boolean isIncluded(String url) {
        boolean isIncluded = false;
        if (url == null) {
            return false;
        }
        String urlHost = Uri.parse(url.trim()).getHost();
        if (urlHost == null) {
            urlHost = url.trim();
        }
        // Lowercased to match the lowercase entries.
        urlHost = urlHost.toLowerCase(Locale.ROOT);
        for (Iterator<String> it = hosts.iterator(); !isIncluded && it.hasNext(); ) {
            String host = it.next();
            isIncluded = urlHost.equals(host) || urlHost.endsWith("." + host);
        }

        return isIncluded;
    }
}
