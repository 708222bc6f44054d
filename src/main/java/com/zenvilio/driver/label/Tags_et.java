/*
 * Builds the label table for the et locale suffix by replacing the inherited codes and adding sjn
 * and mhr after the Tags constructor has filled the table.
 */
package com.zenvilio.driver.label;

public class Tags_et extends Tags {
    public Tags_et() {
        languageNames.put("auto", "Tuvastama");

        languageNames.put("yua", "Yucatec Maya");           // ユカテク マヤ
        languageNames.put("sjn", "Elvilh (Sindarin)");
        languageNames.put("mhr", "Mari");

        languageNames.put("yue", "Kantoni (traditsiooniline)");

        languageNames.put("mww",  "Hmong Daw");       // 苗語(ミャオ・ヤオ語族)
        languageNames.put("otq",  "Querètaro Otomi"); // オトミ語(オトミ・パメ語族)
        languageNames.put("jw",  "Jaava");         // ジャワ語(インドネシア語派)
        languageNames.put("sr-Latn", "Serbia (ladina)");
        // Key lookups match the whole key string, so sr and sr-Latn each resolve only to their own
        // entry.
        languageNames.put("sr",   "Serbia (kirillitsa)");
    }    
}
