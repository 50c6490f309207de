/*
 * Plain static fields with no locking; any class may read or write them.
 */
package com.telsalin.color.assistant.ad;

/**
 * Session time stamps (ms), cleared by the launcher at each start.
 */
public class AppStats {
    public static long startTime = 0;
    public static long endTime = 0;
}
