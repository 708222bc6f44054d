/*
 * Builds the label table for the eo locale suffix. It replaces the eight inherited default names
 * and adds sjn and mhr once super() has run.
 */
package com.zenvilio.driver.label;

public class Tags_eo extends Tags {
    public Tags_eo() {
        languageNames.put("auto", "Detekti");

        languageNames.put("yua", "Yucatec Maya");           // ユカテク マヤ
        languageNames.put("sjn", "Elvish (Sindarin)");
        languageNames.put("mhr", "Mari");

        // For example, getObject("yue") on this bundle returns "Kantona (tradicia)" instead of the
        // base value "Cantonese (Traditional)".
        languageNames.put("yue", "Kantona (tradicia)");

        languageNames.put("mww",  "Hmong Daw");       // 苗語(ミャオ・ヤオ語族)
        languageNames.put("otq",  "Querètaro Otomi"); // オトミ語(オトミ・パメ語族)
        languageNames.put("jw",  "Javana");         // ジャワ語(インドネシア語派)
        languageNames.put("sr-Latn", "Serba (latina)");
        languageNames.put("sr",   "Serba (cirila)");
    }    
}
