/*
 * Builds the label table for the am locale suffix on top of the defaults from the Tags
 * constructor. Each put overwrites a default code or adds sjn and mhr, giving ten keys in all.
 */
package com.zenvilio.driver.label;

public class Tags_am extends Tags {
    public Tags_am() {
        languageNames.put("auto", "ፈልግ");

        // Many values here are written as Unicode escape sequences rather than literal characters.
        // The compiler turns both forms into the same String, so either form can be edited to
        // change a name.
        languageNames.put("yua", "Yucatec \u121b\u12eb");           // ユカテク マヤ
        languageNames.put("sjn", "\u12a4\u1295\u126a\u1235 (\u1235\u12f5\u122a\u1295)");
        languageNames.put("mhr", "\u121b\u122a");

        languageNames.put("yue", "\u12ab\u1295\u1276\u1292\u12dd (\u1263\u1205\u120b\u12ca)");

        languageNames.put("mww",  "\u1203\u121d\u1295\u130d \u12f3\u12cd");       // 苗語(ミャオ・ヤオ語族)
        languageNames.put("otq",  "\u12a9\u122d\u1274\u122e \u12a6\u1273\u121a"); // オトミ語(オトミ・パメ語族)
        languageNames.put("jw",  "\u1303\u126b\u1292\u1235");         // ジャワ語(インドネシア語派)
        languageNames.put("sr-Latn", "\u1230\u122d\u1262\u12eb\u129b (\u120b\u1272\u1295)");
        languageNames.put("sr",   "\u1230\u122d\u1262\u12eb\u129b (\u1232\u122a\u120a\u12ad)");
    }    
}
