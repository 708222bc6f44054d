/*
 * Builds the label table for the da locale suffix. The implicit super() call fills eight defaults,
 * and these puts replace them and add sjn and mhr.
 */
package com.zenvilio.driver.label;

public class Tags_da extends Tags {
    public Tags_da() {
        languageNames.put("auto", "Opdage");

        languageNames.put("yua", "Yucatec Maya");           // ユカテク マヤ
        languageNames.put("sjn", "Elvish (Sindarin)");
        languageNames.put("mhr", "Mari");

        languageNames.put("yue", "Kantonesisk (traditionel)");

        languageNames.put("mww",  "Hmong Daw");       // 苗語(ミャオ・ヤオ語族)
        languageNames.put("otq",  "Querètaro Otomi"); // オトミ語(オトミ・パメ語族)
        // Values are stored exactly as written, including case, so this lowercase name is returned
        // unchanged.
        languageNames.put("jw",  "javanesisk");         // ジャワ語(インドネシア語派)
        languageNames.put("sr-Latn", "Serbisk (latin)");
        languageNames.put("sr",   "Serbisk (kyrillisk)");
    }    
}
