/*
 * Builds the label table for the ca locale suffix. The base constructor seeds the defaults, then
 * these puts overwrite them and add sjn and mhr.
 */
package com.zenvilio.driver.label;

public class Tags_ca extends Tags {
    public Tags_ca() {
        // Each instance owns its own Hashtable, so this override leaves a plain Tags instance
        // returning its default for auto.
        languageNames.put("auto", "Detectar");

        languageNames.put("yua", "Maya del Yucatec");           // ユカテク マヤ
        languageNames.put("sjn", "Elvish (Sindarin)");
        languageNames.put("mhr", "Mari");

        languageNames.put("yue", "Cantonès (tradicional)");

        languageNames.put("mww",  "Hmong Daw");       // 苗語(ミャオ・ヤオ語族)
        languageNames.put("otq",  "Querètaro Otomi"); // オトミ語(オトミ・パメ語族)
        languageNames.put("jw",  "Javanès");         // ジャワ語(インドネシア語派)
        languageNames.put("sr-Latn", "Serbi (llatí)");
        languageNames.put("sr",   "Sèrbi (Cyrillic)");
    }    
}
