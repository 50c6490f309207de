/*
 * Plain data holder for one colour category item: its id, Chinese and English names, and its
 * single, two-colour and three-colour schemes as lists of strings. Getters return the stored lists
 * themselves and setters keep the list passed in, so changes a caller makes to a list show up in
 * the model.
 */
package com.telsalin.color.assistant.entity;

import java.util.List;

public class ColorTypeChildModel {

    // 组内的二色搭配方案，每个元素是一种方案
    private List<List<String>> doubleSchemes;

    private int itemId;

    private String nameCN;

    private String nameEN;

    // 组内色彩的独立色彩组
    private List<String> singleSchemes;

    // 组内的三色搭配方案，每个元素是一种方案
    private List<List<String>> tripleSchemes;

    public List<List<String>> getDoubleSchemes() {
        return doubleSchemes;
    }

    public int getItemId() {
        return itemId;
    }

    public String getNameCN() {
        return nameCN;
    }

    public String getNameEN() {
        return nameEN;
    }

    public List<String> getSingleSchemes() {
        return singleSchemes;
    }

    public List<List<String>> getTripleSchemes() {
        return tripleSchemes;
    }

    public void setDoubleSchemes(List<List<String>> doubleSchemes) {
        this.doubleSchemes = doubleSchemes;
    }

    public void setItemId(int itemId) {
        this.itemId = itemId;
    }

    public void setNameCN(String nameCN) {
        this.nameCN = nameCN;
    }

    public void setNameEN(String nameEN) {
        this.nameEN = nameEN;
    }

    public void setSingleSchemes(List<String> singleSchemes) {
        this.singleSchemes = singleSchemes;
    }

    public void setTripleSchemes(List<List<String>> tripleSchemes) {
        this.tripleSchemes = tripleSchemes;
    }
}
