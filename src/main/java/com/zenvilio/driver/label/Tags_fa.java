/*
 * Builds the label table for the fa locale suffix on top of the Tags defaults, replacing the
 * shared codes and adding sjn and mhr.
 */
package com.zenvilio.driver.label;

public class Tags_fa extends Tags {
    public Tags_fa() {
        languageNames.put("auto", "تشخیص");

        languageNames.put("yua", "یوکاتت مایا");           // ユカテク マヤ
        languageNames.put("sjn", "الویش (سیندارین)");
        languageNames.put("mhr", "ماری");

        languageNames.put("yue", "کانتونی (سنتی)");

        languageNames.put("mww",  "هومونگ داو");       // 苗語(ミャオ・ヤオ語族)
        // The value is identical to the base default, so this entry keeps its Latin-script name.
        languageNames.put("otq",  "Querètaro Otomi"); // オトミ語(オトミ・パメ語族)
        languageNames.put("jw",  "جاوایی");         // ジャワ語(インドネシア語派)
        languageNames.put("sr-Latn", "صربی (لاتین)");
        languageNames.put("sr",   "صربی (سیریلیک)");
    }    
}
