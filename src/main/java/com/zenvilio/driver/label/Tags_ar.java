/*
 * Builds the label table for the ar locale suffix. The Tags constructor runs first, so these puts
 * replace its eight default names and add sjn and mhr.
 */
package com.zenvilio.driver.label;

public class Tags_ar extends Tags {
    /**
     * The implicit super() call runs before this body, which is why languageNames is already
     * non-null here.
     */
    public Tags_ar() {
        languageNames.put("auto", "الكشف");

        languageNames.put("yua", "يوكاتيك مايا");           // ユカテク マヤ
        languageNames.put("sjn", "Elvish (Sindarin)");
        languageNames.put("mhr", "ماري");

        languageNames.put("yue", "الكانتونية (التقليدية)");

        languageNames.put("mww",  "همونغ داو");       // 苗語(ミャオ・ヤオ語族)
        languageNames.put("otq",  "أوتومي كيراتين"); // オトミ語(オトミ・パメ語族)
        languageNames.put("jw",  "الجاوية");         // ジャワ語(インドネシア語派)
        languageNames.put("sr-Latn", "الصربية (لاتينية)");
        languageNames.put("sr",   "الصربية (السيريلية)");
    }    
}
