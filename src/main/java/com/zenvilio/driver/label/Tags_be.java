/*
 * Builds the label table for the be locale suffix. The base constructor fills the default names
 * first, then these puts replace the eight shared codes and add sjn and mhr.
 */
package com.zenvilio.driver.label;

public class Tags_be extends Tags {
    public Tags_be() {
        // Some values here are Unicode escape sequences and others are literal Cyrillic; both
        // compile to identical strings.
        languageNames.put("auto", "\u0412\u044b\u044f\u0432\u0456\u0446\u044c");

        languageNames.put("yua", "Юкатэк Мая");           // ユカテク マヤ
        languageNames.put("sjn", "Эльвіш (Сіндарын)");
        languageNames.put("mhr", "Мары");

        languageNames.put("yue", "Кантонская (традыцыйная)");

        languageNames.put("mww",  "\u0425\u043c\u043e\u043d\u0433 \u0414\u043e\u045e");       // 苗語(ミャオ・ヤオ語族)
        languageNames.put("otq",  "Querètaro Otomi"); // オトミ語(オトミ・パメ語族)
        languageNames.put("jw",  "Яванскі");         // ジャワ語(インドネシア語派)
        languageNames.put("sr-Latn", "Сербская (лацінская)");
        languageNames.put("sr",   "Сербская (кірыліца)");
    }    
}
