/*
 * Builds the label table for the el locale suffix. The Tags constructor runs first, and these puts
 * then replace its eight entries and add sjn and mhr.
 */
package com.zenvilio.driver.label;

public class Tags_el extends Tags {
    public Tags_el() {
        languageNames.put("auto", "Ανιχνεύουν");

        languageNames.put("yua", "Γιουκατέκ Μάγια");           // ユカテク マヤ
        // sjn, mhr and otq keep Latin-script values here while the other entries are not in Latin
        // script.
        languageNames.put("sjn", "Elvish (Sindarin)");
        languageNames.put("mhr", "Mari");

        languageNames.put("yue", "Καντονέζικα (Παραδοσιακά)");

        languageNames.put("mww",  "Χμονγκ Ντα");       // 苗語(ミャオ・ヤオ語族)
        languageNames.put("otq",  "Querètaro Otomi"); // オトミ語(オトミ・パメ語族)
        languageNames.put("jw",  "Ιάβας");         // ジャワ語(インドネシア語派)
        languageNames.put("sr-Latn", "Σερβικά (Λατινικά)");
        languageNames.put("sr",   "Σερβικά (Κυριλλικά)");
    }    
}
