/*
 * Gson model of a column. Only value has a setter, so an edited answer can be stored back on the
 * parsed object.
 */
package com.garlatro.worknamecard.model.gson;

import com.google.gson.annotations.Expose;

/**
 * A custom column of a customer; items holds the choices of a single select ("A,B,C").
 */
public class CustomColumnData {
    @Expose
    private int id;
    @Expose
    private String name;
    @Expose
    private int type;
    @Expose
    private int required;
    @Expose
    private String value;
    @Expose
    private String items;

    public int getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public int getType() {
        return type;
    }

    public int getRequired() {
        return required;
    }

    public String getValue() {
        return value;
    }

    public void setValue(String value) {
        this.value = value;
    }

    public String getItems() {
        return items;
    }

    /**
     * Column types the app can show: 1 text, 2 single select.
     */
    public static class CustomColumnType {
        /**
         * True only for 1 and 2, so a column of type 3 gives false.
         */
        public static boolean contains(int type) {
            return type == 1 || type == 2;
        }
    }
}
