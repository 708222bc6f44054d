/*
 * Builds the label table for the cy locale suffix on top of the defaults seeded by Tags,
 * overwriting those codes and adding sjn and mhr.
 */
package com.zenvilio.driver.label;

public class Tags_cy extends Tags {
    public Tags_cy() {
        languageNames.put("auto", "Canfod");

        languageNames.put("yua", "Maya Yucatec");           // ユカテク マヤ
        // Unlike most sibling tables, this value carries no parenthetical; the map stores whatever
        // string is given.
        languageNames.put("sjn", "Elvish");
        languageNames.put("mhr", "Mari");

        languageNames.put("yue", "Cantoneg (Traddodiadol)");

        languageNames.put("mww",  "Hmong Daw");       // 苗語(ミャオ・ヤオ語族)
        languageNames.put("otq",  "Querètaro Otomi"); // オトミ語(オトミ・パメ語族)
        languageNames.put("jw","Jafanese");         // ジャワ語(インドネシア語派)
        languageNames.put("sr-Latn", "Serbeg (Lladin)");
        languageNames.put("sr",   "Serbeg (Cyrillic)");
    }    
}
