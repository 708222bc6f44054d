/*
 * Supplies display names for language codes as a ResourceBundle backed by a single Hashtable. The
 * constructor seeds eight default entries, subclasses named Tags_ plus a locale suffix replace or
 * add entries after it runs, and the lookup overrides read straight from that table. A code absent
 * from the table yields null from handleGetObject, which leaves ResourceBundle to try a parent
 * bundle or throw MissingResourceException.
 */
package com.zenvilio.driver.label;

import java.util.Collections;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.ResourceBundle;
import java.util.Set;

//言語コードと表示名の既定の対応表(各言語版のサブクラスが上書き・追加する)
public class Tags extends ResourceBundle {
    
    /**
     * Public and mutable, because subclass constructors write into it directly after this
     * constructor has filled it.
     */
    public Hashtable languageNames;
    
    public Tags() {
        // Hashtable rejects null keys and values, so every put must pass non-null strings.
        languageNames = new Hashtable();
        languageNames.put("auto", "Detect");          // 自動言語設定(自動検知)
        languageNames.put("jw",   "Javanese");        // ジャワ語(インドネシア語派)
        languageNames.put("mww",  "Hmong Daw");       // 苗語(ミャオ・ヤオ語族)
        languageNames.put("otq",  "Querètaro Otomi"); // オトミ語(オトミ・パメ語族)
        languageNames.put("yua",  "Yucatec Maya");    // マヤ語
        languageNames.put("yue",  "Cantonese (Traditional)");
        // 広東語(中国語・広東語派)
        languageNames.put("sr-Latn", "Serbian (Latin)");

        languageNames.put("sr",   "Serbian (Cyrillic)");
        // セルビア語(キリル文字)(インド・ヨーロッパ語族)
    }

    @Override
    public Enumeration getKeys() {
        // Lists only this instance's own keys, in Hashtable's unspecified order.
        return Collections.enumeration(languageNames.keySet());
    }

    @Override
    public Object handleGetObject(String key) {
        if(languageNames.containsKey(key)) {
            return languageNames.get(key); 
        }
        return null;
    }

    @Override
    public Set handleKeySet() {
        // Returns the Hashtable's live key view, so puts made after construction show up in it.
        return languageNames.keySet();
    }

}
