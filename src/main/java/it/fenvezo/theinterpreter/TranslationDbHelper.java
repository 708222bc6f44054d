/*
 * Keeps a history of translations in a SQLite table named translation in Interpreter.db, one row
 * per source and destination pair with a timestamp. open() must be called first: it sets database,
 * which every insert, delete and query method uses, and those methods throw a NullPointerException
 * while it is null. getTranslations pages through the rows from the newest down by _id, and when
 * setFilter has given a text it keeps only rows whose source or destination text starts with it.
 * Any change of schema version drops the table and creates it again, losing all rows.
 */
package it.fenvezo.theinterpreter;

import android.content.ContentValues;
import android.content.Context;
import android.database.Cursor;
import android.database.sqlite.SQLiteDatabase;
import android.database.sqlite.SQLiteOpenHelper;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class TranslationDbHelper extends SQLiteOpenHelper{


    /**
     * Set only by open(); the methods that read or write rows use this field rather than asking
     * the helper each time.
     */
    public SQLiteDatabase database = null;
    /**
     * A prefix that getTranslations matches against both texts; null means no filtering.
     */
    public String filter = null;

    public static String[] languageCodes = { "af", "ar", "az", "be", "bg", "bn", "bs", "ca", "ceb", "cs", "cy", "da", "de", "el", "es",
            "et", "eu", "fa", "fi", "fi", "fr", "ga", "gu", "ha", "hi", "hmon", "hr", "ht", "hu", "hy", "id", "ig", "is", "it", "iw",
            "ja", "km", "kn", "ko", "lo", "lt", "lv", "mi", "mk", "mn", "mr", "ms", "nb", "ne", "nl", "nn", "no", "pa", "pl", "pt",
            "pt", "ro", "ru", "sk", "sl", "so", "sq", "sr", "sv", "sw", "ta", "te", "th", "tl", "tr", "uk", "ur", "vi", "yi", "yo",
            "zh-CN", "zh-TW", "zu" };

    public static String[] sampleTexts = {"toets        ", "\u0627\u062e\u062a\u0628\u0627\u0631       ", "test         ",
            "\u0442\ufffd?\ufffd?\u0442         ", "\u0442\u0435\ufffd?\u0442         ",
            "\u09aa\u09b0\u09c0\u0995\ufffd?\u09b7\u09be         ", "test         ", "prova        ", "test         ",
            "Test         ", "prawf        ", "test         ", "Test         ",
            "\u03b4\u03bf\u03ba\u03b9\u03bc\u03ae       ", "prueba       ", "test         ", "proba        ",
            "\u0622\u0632\u0645\u0648\u0646        ", "testi        ", "pagsubok     ", "test         ",
            "t\u00e1st\u00e1il      ", "\u0a9f\u0ac7\u0ab8\ufffd?\u0a9f           ", "test         ",
            "\u092a\u0930\u0940\u0915\ufffd?\u0937\u0923         ", "xeem         ", "Test         ",
            "t\u00e8s          ", "teszt        ", "\u0583\u0578\u0580\u0571\u0561\u0580\u056f\u0578\u0582\u0574    ",
            "uji          ", "ule          ", "pr\u00f3f         ", "test         ",
            "\u05de\u05d1\u05d7\u05df         ", "\u30c6\u30b9\u30c8         ",
            "\u1780\u17b6\u179a\u1792\u17d2\u179c\u17be\ufffd?\ufffd?\u179f\u17d2\ufffd?      ",
            "\u0c9f\u0cc6\u0cb8\ufffd?\u0c9f\ufffd?          ", "\ud14c\uc2a4\ud2b8          ",
            "\ufffd?\u0eb2\u0e99\u0e97\u0ebb\u0e94\u0eaa\u0ead\u0e9a      ", "testas       ", "tests        ",
            "whakam\ufffd?tautau", "\u0442\u0435\ufffd?\u0442         ",
            "\u0442\u0443\u0440\u0448\u0438\u043b\u0442\u044b\u043d    ", "\u091a\u093e\u091a\u0923\u0940          ",
            "ujian        ", "test         ", "\u092a\u0930\u0940\u0915\ufffd?\u0937\u0923         ", "test         ",
            "test         ", "test         ", "\u0a26\u0a3e \u0a1f\u0a48\u0a38\u0a1f         ", "Test         ",
            "teste        ", "teste        ", "Test         ", "\u0442\u0435\ufffd?\u0442         ", "test         ",
            "Test         ", "baaritaanka  ", "prov\u00eb        ", "\u0422\u0435\ufffd?\u0442         ",
            "testet       ", "mtihani      ", "\u0b9a\u0bc7\u0bbe\u0ba4\u0ba9\u0bc8    ",
            "\u0c2a\u0c30\u0c40\u0c15\ufffd?\u0c37          ",
            "\ufffd?\u0e32\u0e23\u0e17\u0e14\u0e2a\u0e2d\u0e1a       ", "pagsubok     ", "Test         ",
            "\u0442\u0435\ufffd?\u0442         ", "\u0679\u06cc\u0633\u0679         ", "ki\u1ec3m tra     ",
            "\u05e4\u05bc\u05e8\u05d5\u05d1\u05d9\u05e8\u05df      ", "igbeyewo     ", "\u6d4b\u8bd5         ",
            "\u6e2c\u8a66         ", "test         "};


    public TranslationDbHelper(Context context) {
        super(context, "Interpreter.db", null, 1);
    }

    @Override
    public void onCreate(SQLiteDatabase db) {
            // When the framework passes no db it falls back to the database field, which is set
            // only after open().
            if(db!=null)
                        db.execSQL("CREATE TABLE "+ "translation" + " (" + TranslationContract.TranslationEntry._ID + " INTEGER PRIMARY KEY," + "entryid" + " TEXT," + "sourcelang" + " TEXT," + "sourcetext" + " TEXT," + "destlang" + " TEXT," + "desttext" + " TEXT," + "datetext" + " NUMERIC )");
            else
                        database.execSQL("CREATE TABLE "+ "translation" + " (" + TranslationContract.TranslationEntry._ID + " INTEGER PRIMARY KEY," + "entryid" + " TEXT," + "sourcelang" + " TEXT," + "sourcetext" + " TEXT," + "destlang" + " TEXT," + "desttext" + " TEXT," + "datetext" + " NUMERIC )");
    }

    /**
     * A downgrade goes through onUpgrade as well, so it also drops the table.
     */
    @Override
    public void onDowngrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        onUpgrade(db, oldVersion, newVersion);
    }

    @Override
    public void onUpgrade(SQLiteDatabase db, int oldVersion, int newVersion) {
        if(db!=null)
                    db.execSQL("DROP TABLE IF EXISTS " + "translation");
        else
                    database.execSQL("DROP TABLE IF EXISTS " + "translation");
        // The table is rebuilt empty; no rows are carried across versions.
        onCreate(db);
    }


    /**
     * The column name is put into the SQL as given, and only key is bound; with LIKE and no
     * wildcards in key, SQLite matches ASCII letters regardless of case.
     */
    public void deleteByColumn(String column, String key) {
        String selection = column + " LIKE ?" ;
        String[] selectionArgs = {  String.valueOf(key)  };
        database.delete("translation", selection, selectionArgs);
    }

    /**
     * Null selection and arguments delete every row in the table.
     */
    public void deleteAll() {
        String selection =  null  ;
        String[] selectionArgs = null;
        database.delete("translation", selection, selectionArgs);
    }

    public String getFilter() {
        return filter;
    }

    /**
     * The row gets entryid 0 in every case and a local timestamp such as "2020-01-31 09:05:07",
     * kept as text, so string order equals time order.
     */
    public void insertTranslation(String sourceLanguage, String sourceText, String  destinationLanguage, String  destinationText) {
        ContentValues values = new ContentValues();

        values.put("entryid", Integer.valueOf(0));
        values.put("destlang", destinationLanguage);
        values.put("desttext", destinationText);
        values.put("sourcelang", sourceLanguage);
        values.put("sourcetext", sourceText);

        Date date = new Date();
        dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        values.put("datetext", dateFormat.format(date));
        database.insert("translation", null, values);
    }

    public void open(){
        database = getWritableDatabase();
    }

    public SimpleDateFormat dateFormat;


    /**
     * Pages through the rows from the newest down: lastid "50" and limit "20" give up to 20 rows
     * with _id 49 down to 30. A null lastid starts from the newest row, and a null limit returns
     * every match.
     */
    public List getTranslations(String lastid, String limit) {

        List list = new ArrayList();
        String selection =  "_id  < ?" ;
        String[] selectionArgs = { lastid  };

        if(filter!=null){
            // The parentheses keep the OR inside the id condition, so a row must be older than
            // lastid and also match the filter in at least one text.
            if(lastid!=null) {
                selection = selection + " and ( sourcetext like ?";
                selection = selection + " or desttext like ? )";
                selectionArgs = new String[]{lastid, this.filter + "%", this.filter + "%"};
            }
            else{
                // With no lastid only the filter applies, so no parentheses are needed here.
                selection = "sourcetext like ?";
                selection = selection + " or desttext like ?";
                selectionArgs = new String[]{this.filter + "%", this.filter + "%"};
            }

        }

        // With neither a lastid nor a filter the query has no WHERE clause and returns the newest
        // rows up to the limit.
        if(lastid==null && filter==null){
            selection = null;
            selectionArgs = null;
        }


        String [] columns = new String[]{"_id","sourcelang","sourcetext","destlang","desttext","datetext"};

        String sortorder = "_id desc";

        // The limit is passed as text, and the columns are read back by position in the loop
        // below, so this column order must match it.
        Cursor cursor = database.query("translation", columns, selection, selectionArgs, null, null, sortorder, limit);

        // An empty result skips the loop and returns an empty list.
        if (cursor.moveToFirst())
        {
            do{
                list.add(new it.fenvezo.theinterpreter.ListaTraduzioniAdapter.Traduzione(cursor.getString(0), cursor.getString(1), cursor.getString(2), cursor.getString(3), cursor.getString(4),cursor.getString(5)));
            }while(cursor.moveToNext());
        }

        if (!cursor.isClosed())
        {
            cursor.close();
        }
        return list;
    }

    public void setFilter(String filterText) {
        this.filter = filterText;
    }


}
