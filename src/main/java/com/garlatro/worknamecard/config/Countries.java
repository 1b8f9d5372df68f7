/*
 * Supplies one shared list of countries, each with a numeric code, built on first use. getInstance
 * creates and fills the list under a lock on the class. indexOfCode scans the list for the first
 * entry whose code matches and falls back to index 0 when none does.
 */
package com.garlatro.worknamecard.config;

import com.garlatro.worknamecard.model.Country;

import java.util.ArrayList;

public class Countries {
    /**
     * Null until first built; after that, every call returns this same list.
     */
    private static ArrayList<Country> countryList;
    /**
     * Private so the class is used only through its static methods.
     */
    private Countries() {

    }

    public static int indexOfCode(int code) {
        // Called only to build the list; the static field is read below.
        if (countryList == null) {
            getInstance();
        }
        // Code 1 appears twice, and the scan stops at United States, index 3, so Canada is never
        // returned; code 999 gives 0.
        int index = 0;
        for (int i = 0; i < countryList.size(); i++) {
            Country ct = countryList.get(i);
            if (ct.code == code) {
                index = i;
                break;
            }
        }
        return index;
    }

    public static ArrayList<Country> getInstance() {
        // The lock lets only one thread build the list, and the null check inside it prevents a
        // second fill.
        synchronized (Countries.class) {
            if (countryList == null) {
                countryList = new ArrayList<>();
                initCountryList(countryList);
            }
        }
        return countryList;
    }

    /**
     * The order sets the indexes that indexOfCode returns and makes the first entry the fallback,
     * so inserting entries shifts later indexes.
     */
    private static void initCountryList(ArrayList<Country> countryList) {
        countryList.add(new Country("中国大陆", "CN", 86));
        countryList.add(new Country("Hongkong(香港)", "HK", 852));
        countryList.add(new Country("Taiwan(臺灣)", "TW", 886));
        countryList.add(new Country("United States", "US", 1));

        countryList.add(new Country("Malaysia", "MY", 60));
        countryList.add(new Country("Indonesia", "ID", 62));
        countryList.add(new Country("Singapore", "SG", 65));
        countryList.add(new Country("Thailand", "TH", 66));
        countryList.add(new Country("Australia", "AU", 61));
        countryList.add(new Country("NewZealand", "NZ", 64));
        countryList.add(new Country("Canada", "CA", 1));
        countryList.add(new Country("United Kiongdom", "GB", 44));
        countryList.add(new Country("France", "FR", 33));
        countryList.add(new Country("Germany", "DE", 49));
        countryList.add(new Country("Spain", "ES", 34));
        countryList.add(new Country("Italy", "IT", 39));

        countryList.add(new Country("Russia", "RU", 7));
        countryList.add(new Country("India", "IN", 91));
        countryList.add(new Country("Brazil", "BR", 55));
        countryList.add(new Country("Mexico", "MX", 52));
        countryList.add(new Country("Japan", "JP", 81));

        countryList.add(new Country("Philippines", "PH", 63));
        countryList.add(new Country("Turkey", "TR", 90));
        countryList.add(new Country("Israel", "IL", 972));
        countryList.add(new Country("Vietnam", "VN", 84));
        countryList.add(new Country("Burma", "MM", 95));
        countryList.add(new Country("Kampuchea (Cambodia )", "KH", 855));
        countryList.add(new Country("Laos", "LA", 856));
    }
}
