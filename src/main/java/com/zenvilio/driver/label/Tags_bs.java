/*
 * Builds the label table for the bs locale suffix by replacing the eight inherited default names
 * and adding sjn and mhr after the base constructor has run.
 */
package com.zenvilio.driver.label;

public class Tags_bs extends Tags {
    public Tags_bs() {
        languageNames.put("auto", "Otkrivanje");

        // The put still runs when the value matches the default; it replaces the entry with an
        // equal string.
        languageNames.put("yua", "Yucatec Maya");           // ユカテク マヤ
        languageNames.put("sjn", "Elvish (sindarin)");
        languageNames.put("mhr", "Mari");

        languageNames.put("yue", "Kantonski (tradicionalni)");

        languageNames.put("mww",  "Hmong Daw");       // 苗語(ミャオ・ヤオ語族)
        languageNames.put("otq",  "Querètaro Otomi"); // オトミ語(オトミ・パメ語族)
        languageNames.put("jw",  "Javanski");         // ジャワ語(インドネシア語派)
        languageNames.put("sr-Latn", "Srpski (latinski)");
        languageNames.put("sr",   "Srpski (ćirilica)");
    }    
}
