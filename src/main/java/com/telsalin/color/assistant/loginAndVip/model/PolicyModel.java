/*
 * Holds a server reply: a status code, a message, and obj carrying privContent text, with named
 * code constants 200, 1 and 0.
 */
package com.telsalin.color.assistant.loginAndVip.model;

public class PolicyModel {
    public int code;
    public String msg;
    public Obj obj;
    public static final int SUCCESSCODE = 200;
    public static final int USEREXISTCODE = 1;
    public static final int ERRORCODE = 0;
    public static class Obj{
        public String privContent;
    }
}
