/*
 * Feeds a dropdown with suggestions for the typed text, fetched through the proxy for the current
 * source and target languages. The filter's background pass fetches under the shared lock and
 * drops blank entries. The publish step then swaps the new list in or empties the old one, and
 * getCount and getItem read that list. SpaceTokenizer lets a multi-word field treat each
 * space-separated word as its own token.
 */
package it.fenvezo.theinterpreter;

import android.content.Context;
import android.text.SpannableString;
import android.text.Spanned;
import android.text.TextUtils;
import android.view.View;
import android.widget.ArrayAdapter;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.MultiAutoCompleteTextView;

import com.zenvilio.driver.GoogleProxy;

import java.util.ArrayList;

public class AutoCompleteAdapter extends ArrayAdapter<String> implements Filterable {

    /**
     * Held while a fetch builds a new list and while a non-empty result replaces suggestions.
     */
    private final Object lock = new Object();
    private String language="en";
    private ArrayList<String> suggestions;
    private final GoogleProxy proxy;
    private final String userAgent;
    private String targetLanguage="en";

    private final View anchorView;

    public AutoCompleteAdapter(Context context, int resource, GoogleProxy gProxy, String agent, View anchorView) {
        // Rows inflate the given layout and put their text in R.id.text1, but the items come from
        // this class's own suggestions list rather than the superclass array.
        super(context, resource, R.id.text1);
        suggestions = new ArrayList<>();
        proxy = gProxy;
        userAgent = agent;
        this.anchorView = anchorView;
    }

    @Override
    public void clear() {
        if (suggestions != null && !suggestions.isEmpty()) {
            suggestions.clear();
            notifyDataSetChanged();
        }
    }

    public String getLanguage() {
        return this.language;
    }

    @Override
    public String getItem(int position) {
        try {
            // A position out of range, or one holding null or whitespace-only text, yields an
            // empty string; a negative index throws inside the try and also returns an empty
            // string.
            if (position < getCount() && suggestions != null && suggestions.get(position) != null && suggestions.get(position).trim().length() > 0) {
                return suggestions.get(position);
            }
        } catch (Exception e) {
            return "";
        }
        return "";
    }

    @Override
    public int getCount() {
        return suggestions != null ? suggestions.size() : 0;
    }

    @Override
    public Filter getFilter() {
        return new Filter() {
            @Override
            protected FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();

                synchronized (lock) {
                    // No fetch happens for null or one-character input, or when the language is
                    // unset or "th"; the empty result makes publishResults clear the list.
                    if (constraint == null || constraint.length() <= 1 ||
                            getLanguage() == null || getLanguage().equals("th")) {
                        return filterResults;
                    }

                    // The proxy is set up lazily on the first real query, using this adapter's
                    // context and user agent.
                    if (!proxy.isInitialized()) {
                        proxy.init(getContext(), userAgent);
                    }

                    String[] fromApi = proxy.fetchSuggestions(constraint.toString(), getLanguage(), getTargetLanguage());
                    ArrayList<String> newList = new ArrayList<>();
                    // Keeps the order the API returned while skipping null or blank entries.
                    for (int i = 0; i < fromApi.length; i++) {
                        String item = fromApi[i];
                        if (item == null || item.trim().isEmpty()) {
                            continue;
                        }
                        newList.add(item);
                    }

                    filterResults.values = newList;
                    filterResults.count = newList.size();
                }

                return filterResults;
            }


            @SuppressWarnings("unchecked")
            @Override
            protected void publishResults(CharSequence constraint, FilterResults results) {
                // A non-empty result replaces the list and notifies; otherwise the old entries are
                // cleared in place and the data set is invalidated.
                if (results != null && results.count > 0 && results.values != null) {
                    synchronized (lock) {
                        suggestions = (ArrayList<String>) results.values;
                        notifyDataSetChanged();
                    }
                } else {
                    // The list shown is emptied here, on the UI thread.
                    if (suggestions != null) {
                        suggestions.clear();
                    }
                    notifyDataSetInvalidated();
                }
            }
        };
    }

    public String getTargetLanguage() {
        return targetLanguage;
    }

    public void setLanguage(String language) {
        // Codes longer than two characters are cut to two unless they start with "zh": "en_US"
        // becomes "en", while "zh_TW" keeps its region and becomes "zh-TW".
        if (language != null && language.length() > 2) {
            if (!language.startsWith("zh")) {
                language = language.substring(0, 2);
            }
        }
        this.language = language != null && language.startsWith("zh") ? language.replace('_', '-') : language;
    }

    public void setTargetLanguage(String targetLanguage) {
        this.targetLanguage = targetLanguage;
    }

    public static class SpaceTokenizer implements MultiAutoCompleteTextView.Tokenizer {

        public int findTokenStart(CharSequence text, int cursor) {
            int i = cursor;

            // Walks back to just after the nearest space, then forward past any spaces up to the
            // cursor; for "hi wor" with the cursor at 6, the token starts at 3.
            while (i > 0 && text.charAt(i - 1) != ' ') {
                i--;
            }
            while (i < cursor && text.charAt(i) == ' ') {
                i++;
            }

            return i;
        }

        public int findTokenEnd(CharSequence text, int cursor) {
            int i = cursor;
            int len = text.length();

            // Returns the index of the first space at or after the cursor, or the text length if
            // none follows.
            while (i < len) {
                if (text.charAt(i) == ' ') {
                    return i;
                } else {
                    i++;
                }
            }

            return len;
        }

        public CharSequence terminateToken(CharSequence text) {
            int i = text.length();

            // Text that already ends in a space is returned as is; otherwise one space is
            // appended, and any spans are copied onto the longer string.
            while (i > 0 && text.charAt(i - 1) == ' ') {
                i--;
            }

            if (i < text.length()) {
                return text;
            } else {
                if (text instanceof Spanned) {
                    SpannableString sp = new SpannableString(text + " ");
                    TextUtils.copySpansFrom((Spanned) text, 0, text.length(), Object.class, sp, 0);
                    return sp;
                } else {
                    return text + " ";
                }
            }
        }
    }

}
