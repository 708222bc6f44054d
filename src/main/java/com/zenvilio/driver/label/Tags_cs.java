/*
 * Builds the label table for the cs locale suffix by replacing the inherited default names and
 * adding sjn and mhr once the Tags constructor has run.
 */
package com.zenvilio.driver.label;

public class Tags_cs extends Tags {
    public Tags_cs() {
        languageNames.put("auto", "Zjistit");

        languageNames.put("yua", "Yucatec Maya");           // ユカテク マヤ
        languageNames.put("sjn", "Elvish (Sindarin)");
        languageNames.put("mhr", "Mari");

        languageNames.put("yue", "Kantonština (tradiční)");

        languageNames.put("mww",  "Hmong Daw");       // 苗語(ミャオ・ヤオ語族)
        languageNames.put("otq",  "Querètaro Otomi"); // オトミ語(オトミ・パメ語族)
        // This value matches the base default, so a lookup for jw returns the same text as a plain
        // Tags instance would.
        languageNames.put("jw",  "Javanese");         // ジャワ語(インドネシア語派)
        languageNames.put("sr-Latn", "Srbština (latina)");
        languageNames.put("sr",   "Srbština (cyrillic)");
    }    
}
