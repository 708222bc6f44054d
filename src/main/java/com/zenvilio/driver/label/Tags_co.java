/*
 * Builds the label table for the co locale suffix. The base constructor runs first, and these puts
 * then override its entries and add two more keys.
 */
package com.zenvilio.driver.label;

public class Tags_co extends Tags {
    public Tags_co() {
        languageNames.put("auto", "Rintunà");

        languageNames.put("yua", "Yucatec Maya");           // ユカテク マヤ
        languageNames.put("sjn", "Elvish (Sindarin)");
        // Once construction finishes, handleKeySet reports ten keys: the eight base codes plus sjn
        // and mhr.
        languageNames.put("mhr", "Mari");

        languageNames.put("yue", "Cantone (Tradizionale)");

        languageNames.put("mww",  "Hmong Daw");       // 苗語(ミャオ・ヤオ語族)
        languageNames.put("otq",  "Querèttaro Otomi"); // オトミ語(オトミ・パメ語族)
        languageNames.put("jw",  "Giavanese");         // ジャワ語(インドネシア語派)
        languageNames.put("sr-Latn", "Serbu (Latinu)");
        languageNames.put("sr",   "Serbiu (Cyrillica)");
    }    
}
