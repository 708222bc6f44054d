/*
 * Builds the label table for the bg locale suffix, replacing the inherited defaults and adding sjn
 * and mhr once the Tags constructor has run.
 */
package com.zenvilio.driver.label;

public class Tags_bg extends Tags {
    public Tags_bg() {
        languageNames.put("auto", "Откриване");

        languageNames.put("yua", "Юкатек Мая");           // ユカテク マヤ
        languageNames.put("sjn", "Елвиш (Синдарин)");
        languageNames.put("mhr", "Мари");

        languageNames.put("yue", "Кантонски (традиционен)");

        // The value here equals the base default. Re-putting it replaces the entry with an equal
        // string, so lookups for mww are unchanged.
        languageNames.put("mww",  "Hmong Daw");       // 苗語(ミャオ・ヤオ語族)
        languageNames.put("otq",  "отоми кератин"); // オトミ語(オトミ・パメ語族)
        languageNames.put("jw",   "явански");        // ジャワ語(インドネシア語派)
        languageNames.put("sr-Latn", "Сръбски (латински)");
        languageNames.put("sr",   "Сръбски (на кирилица)");
    }    
}
