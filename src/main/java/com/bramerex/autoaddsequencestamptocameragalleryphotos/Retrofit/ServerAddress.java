package com.bramerex.autoaddsequencestamptocameragalleryphotos.Retrofit;

/**
 * The one place that reads the "sequencestamp.server" setting, a JVM system property holding a
 * base address such as http://127.0.0.1:8080. When it is set, of() puts it in place of the scheme
 * and host of a server address the code names; when it is not, the address stays as written.
 */
public class ServerAddress {

    public static String of(String address) {
        String server = System.getProperty("sequencestamp.server");
        if (server == null || server.isEmpty()) {
            return address;
        }
        int pathStart = address.indexOf('/', address.indexOf("//") + 2);
        return server.replaceAll("/+$", "") + address.substring(pathStart);
    }
}
