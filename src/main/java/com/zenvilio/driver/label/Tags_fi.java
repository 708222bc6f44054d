/*
 * Builds the label table for the fi locale suffix. The Tags constructor runs first, and these puts
 * override its eight entries and add sjn and mhr.
 */
package com.zenvilio.driver.label;

public class Tags_fi extends Tags {
    public Tags_fi() {
        languageNames.put("auto", "havaita");

        languageNames.put("yua", "Yucatec Maya");           // ユカテク マヤ
        languageNames.put("sjn", "Elvish (Sindarin)");
        languageNames.put("mhr", "Mari");

        languageNames.put("yue", "Kantonilainen (perinteinen)");

        languageNames.put("mww",  "Hmong Daw");       // 苗語(ミャオ・ヤオ語族)
        languageNames.put("otq",  "Querètaro Otomi"); // オトミ語(オトミ・パメ語族)
        languageNames.put("jw",  "jaavalainen");         // ジャワ語(インドネシア語派)
        languageNames.put("sr-Latn", "Serbia (latina)");
        // Because this is the last put for sr, it leaves the final table holding ten keys with
        // these values.
        languageNames.put("sr",   "Serbia (kyrillinen)");
    }    
}
