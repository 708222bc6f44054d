/*
 * Builds the label table for the de locale suffix by overwriting the inherited defaults and adding
 * sjn and mhr after the base constructor has run.
 */
package com.zenvilio.driver.label;

public class Tags_de extends Tags {
    public Tags_de() {
        languageNames.put("auto", "Erkennen");

        languageNames.put("yua", "Yucatec Maya");           // ユカテク マヤ
        languageNames.put("sjn", "Elf (Sindarin)");
        languageNames.put("mhr", "Mari");

        languageNames.put("yue", "Kantonesisch (traditionell)");

        languageNames.put("mww",  "Hmong Daw");       // 苗語(ミャオ・ヤオ語族)
        languageNames.put("otq",  "Querètaro Otomi"); // オトミ語(オトミ・パメ語族)
        languageNames.put("jw",  "Javanisch");         // ジャワ語(インドネシア語派)
        languageNames.put("sr-Latn", "Serbisch (Latein)");
        // The final put wins for a key, so a later duplicate put of sr in this body would replace
        // this value.
        languageNames.put("sr",   "Serbisch (kyrillisch)");
    }    
}
