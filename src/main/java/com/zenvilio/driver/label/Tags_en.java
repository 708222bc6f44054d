/*
 * Builds the label table for the en locale suffix on top of the Tags defaults, rewriting the
 * shared codes and adding sjn and mhr.
 */
package com.zenvilio.driver.label;

public class Tags_en extends Tags {
    public Tags_en() {
        // Every shared code here is given the same value the base constructor stored. The table
        // therefore differs from a plain Tags instance only by the sjn and mhr entries.
        languageNames.put("auto", "Detect");

        languageNames.put("yua", "Yucatec Maya");           // ユカテク マヤ
        languageNames.put("sjn", "Elvish (Sindarin)");
        languageNames.put("mhr", "Mari");

        languageNames.put("yue", "Cantonese (Traditional)");

        languageNames.put("mww",  "Hmong Daw");       // 苗語(ミャオ・ヤオ語族)
        languageNames.put("otq",  "Querètaro Otomi"); // オトミ語(オトミ・パメ語族)
        languageNames.put("jw",  "Javanese");         // ジャワ語(インドネシア語派)
        languageNames.put("sr-Latn", "Serbian (Latin)");
        languageNames.put("sr",   "Serbian (Cyrillic)");
    }    
}
