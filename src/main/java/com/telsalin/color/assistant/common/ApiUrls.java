/*
 * Resolves the server address, letting one system property redirect every host, and tells whether
 * a URL belongs to the API server.
 */
package com.telsalin.color.assistant.common;

/**
 * Addresses of the app's server. The JVM system property "color.api.host" (e.g.
 * "http://127.0.0.1:18080/") replaces every host named here; without it the named host is kept.
 */
public class ApiUrls {
    public static final String API_HOST = "http://203.0.113.10/";

    public static String host(String named) {
        // Read on each call, so a property set later applies to the next request; an empty value
        // counts as unset.
        String setting = System.getProperty("color.api.host");
        return setting == null || setting.isEmpty() ? named : setting;
    }

    /** Base that the relative "api/..." paths are resolved against. */
    public static String baseUrl() {
        return host(API_HOST);
    }

    /** True for requests to the app's own API server. */
    public static boolean isApiUrl(String url) {
        return url != null && url.startsWith(baseUrl());
    }
}
