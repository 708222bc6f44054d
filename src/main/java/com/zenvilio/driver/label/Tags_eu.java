/*
 * Builds the label table for the eu locale suffix. The implicit super() call seeds eight defaults,
 * then these puts overwrite each of them and add sjn and mhr.
 */
package com.zenvilio.driver.label;

public class Tags_eu extends Tags {
    public Tags_eu() {
        // Values are stored exactly as written, so this lowercase name is returned as is from
        // handleGetObject.
        languageNames.put("auto", "detektatu");

        languageNames.put("yua", "Yucatako maia");           // ユカテク マヤ
        languageNames.put("sjn", "Elvish (Sindarina)");
        languageNames.put("mhr", "Mari");

        languageNames.put("yue", "Kantonesera (tradizionala)");

        languageNames.put("mww",  "Hmong Daw");       // 苗語(ミャオ・ヤオ語族)
        languageNames.put("otq",  "Querètaro Otomi"); // オトミ語(オトミ・パメ語族)
        languageNames.put("jw",  "javera");         // ジャワ語(インドネシア語派)
        languageNames.put("sr-Latn", "Serbiera (latina)");
        languageNames.put("sr",   "Serbiera (zirilikoa)");
    }    
}
