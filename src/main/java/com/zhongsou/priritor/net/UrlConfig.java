package com.zhongsou.priritor.net;

public class UrlConfig {
    /** The server's address, from the setting wrestle.host. */
    public static final String HOST_WRESTLE = System.getProperty("wrestle.host", "http://localhost:8080/");
}
