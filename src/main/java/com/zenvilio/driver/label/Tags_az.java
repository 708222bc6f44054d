/*
 * Builds the label table for the az locale suffix by overwriting the inherited default entries and
 * adding sjn and mhr after the base constructor has filled the table.
 */
package com.zenvilio.driver.label;

public class Tags_az extends Tags {
    public Tags_az() {
        languageNames.put("auto", "Aşkar edin");

        languageNames.put("yua", "Yucatec Maya");           // ユカテク マヤ
        languageNames.put("sjn", "Elvish (Sindarin)");
        languageNames.put("mhr", "Mari");

        languageNames.put("yue", "Kanton (ənənəvi)");

        languageNames.put("mww",  "Hmong Daw");       // 苗語(ミャオ・ヤオ語族)
        languageNames.put("otq",  "Querètaro Otomi"); // オトミ語(オトミ・パメ語族)
        languageNames.put("jw",  "Yava");         // ジャワ語(インドネシア語派)
        languageNames.put("sr-Latn", "Serb (Latın)");
        // sr and sr-Latn are separate keys, and lookups match the whole key string, so a request
        // for sr-Latn never falls back to the sr value.
        languageNames.put("sr",   "Serb (Kiril)");
    }    
}
