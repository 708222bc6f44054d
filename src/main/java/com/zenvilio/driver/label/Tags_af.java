/*
 * Builds the label table for the af locale suffix. The implicit super() call seeds the eight
 * default names first, and each put here then replaces one of those entries or adds sjn or mhr.
 */
package com.zenvilio.driver.label;

public class Tags_af extends Tags {
    public Tags_af() {
        languageNames.put("auto", "Bespeur");

        languageNames.put("yua", "Yucatec Maya");
        // The base Tags has no sjn or mhr entry, so only subclass instances return a value for
        // these two keys.
        languageNames.put("sjn", "Elvish (Sindarin)");
        languageNames.put("mhr", "Mari");

        languageNames.put("yue", "Kantonees (tradisioneel)");

        languageNames.put("mww",  "Hmong Daw");       // 苗語(ミャオ・ヤオ語族)
        languageNames.put("otq",  "Querètaro Otomi"); // オトミ語(オトミ・パメ語族)
        languageNames.put("jw",   "Javaanse");        // ジャワ語(インドネシア語派)
        languageNames.put("sr-Latn", "Serwies (Latyn)");
        languageNames.put("sr",   "Serwies (Cyrillic)");
    }    
}
