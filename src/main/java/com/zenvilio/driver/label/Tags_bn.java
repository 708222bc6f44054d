/*
 * Builds the label table for the bn locale suffix. After the Tags constructor seeds eight
 * defaults, these puts overwrite each of them and add sjn and mhr, so the table ends with ten
 * keys.
 */
package com.zenvilio.driver.label;

public class Tags_bn extends Tags {
    public Tags_bn() {
        languageNames.put("auto", "সনাক্ত করুন");

        // Escaped and literal values are mixed within this constructor. Both compile to ordinary
        // String constants, so lookups treat them the same way.
        languageNames.put("yua", "\u0987\u0989\u0995\u09c7\u099f\u09c7\u0995 \u09ae\u09be\u09af\u09bc\u09be");           // ユカテク マヤ
        languageNames.put("sjn", "এলভিশ (সিন্ডারিন)");
        languageNames.put("mhr", "মারি");

        languageNames.put("yue", "ক্যান্টনিজ (প্রচলিত)");

        languageNames.put("mww",  "হামং ডা");       // 苗語(ミャオ・ヤオ語族)
        languageNames.put("otq",  "\u0995\u09cb\u09af\u09bc\u09be\u09b0\u09cd\u099f\u09be\u09b0\u09bf\u0993 \u0993\u099f\u09cb\u09ae\u09bf"); // オトミ語(オトミ・パメ語族)
        languageNames.put("jw",  "\u099c\u09be\u09ad\u09be\u09a8\u09bf");         // ジャワ語(インドネシア語派)
        // The value for sr-Latn is stored separately from the one for sr; neither key is derived
        // from the other.
        languageNames.put("sr-Latn", "\u09b8\u09be\u09b0\u09cd\u09ac\u09bf\u09af\u09bc\u09be\u09a8 (\u09b2\u09be\u09a4\u09bf\u09a8)");
        languageNames.put("sr",   "\u09b8\u09be\u09b0\u09cd\u09ac\u09bf\u09af\u09bc\u09be\u09a8 (\u09b8\u09bf\u09b0\u09bf\u09b2\u09bf\u0995)");
    }    
}
