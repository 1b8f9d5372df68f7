/*
 * Plain holder whose public fields are set by the constructor and can also be changed directly;
 * code holds the dial code as a number.
 */
package com.garlatro.worknamecard.model;

/**
 * A country of the login and activation pickers: name, short name and dial code.
 */
public class Country {
    public String name;
    public String shortName;
    public int code;

    public Country(String name, String shortName, int code) {
        this.name = name;
        this.shortName = shortName;
        this.code = code;
    }
}
