/*
 * With no setters or constructor, the private fields are filled by Gson through reflection; a key
 * absent from the JSON leaves its field null.
 */
package com.telsalin.color.assistant.entity;

/**
 * One named colour of a reference list (read by Gson from the asset files).
 */
public class ChinaTraditionalColorModel {

    private String name;
    private String hex;
    private String colorDescription;

    public String getName() {
        return name;
    }

    public String getHex() {
        return hex;
    }

    public String getColorDescription() {
        return colorDescription;
    }
}
