/*
 * Builds the label table for the es locale suffix. The base constructor seeds the defaults first,
 * and these puts overwrite them and add sjn and mhr.
 */
package com.zenvilio.driver.label;

public class Tags_es extends Tags {
    public Tags_es() {
        // The value matches the one in the ca table, yet each class stores its own copy of the
        // entry in its own instance.
        languageNames.put("auto", "Detectar");

        languageNames.put("yua", "Maya Yucateco");           // ユカテク マヤ
        languageNames.put("sjn", "Elish (sinindarin)");
        languageNames.put("mhr", "Mari");

        languageNames.put("yue", "Cantonés (tradicional)");

        languageNames.put("mww",  "Hmong Daw");       // 苗語(ミャオ・ヤオ語族)
        languageNames.put("otq",  "Querètaro Otomi"); // オトミ語(オトミ・パメ語族)
        languageNames.put("jw",  "javanés");         // ジャワ語(インドネシア語派)
        languageNames.put("sr-Latn", "Serbio (latín)");
        languageNames.put("sr",   "Serbio (cirílico)");
    }    
}
