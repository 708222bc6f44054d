/*
 * Builds the label table for the ceb locale suffix, overwriting the eight inherited codes and
 * adding sjn and mhr after super() has filled the table.
 */
package com.zenvilio.driver.label;

public class Tags_ceb extends Tags {
    public Tags_ceb() {
        languageNames.put("auto", "Pagpangita");

        languageNames.put("yua", "Yucatec Maya");           // ユカテク マヤ
        languageNames.put("sjn", "Elvish (Sindarin)");
        languageNames.put("mhr", "Mari");

        // For example, getObject("yue") on this bundle reaches handleGetObject and returns "Kanton
        // (Tradisyonal)", because this put replaced the default value.
        languageNames.put("yue", "Kanton (Tradisyonal)");

        languageNames.put("mww",  "Hmong Daw");       // 苗語(ミャオ・ヤオ語族)
        languageNames.put("otq",  "Querètaro Otomi"); // オトミ語(オトミ・パメ語族)
        languageNames.put("jw",  "Javanese");         // ジャワ語(インドネシア語派)
        languageNames.put("sr-Latn", "Serbiano (Latin)");
        languageNames.put("sr",   "Serbiano (Cyrillic)");
    }    
}
