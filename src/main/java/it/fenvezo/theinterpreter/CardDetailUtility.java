/*
 * Shows translation results as cards inside an Android view group. addRvCard and addYCard first
 * clear the old card and progress bar on the calling thread. They then run a lookup through
 * RvProxy or YProxy on a background pool and build an HTML body from the fetched answer plus a
 * table of suggestions, each with paired source and target examples. addCardView posts the UI work
 * to the view group, inflates a CardView, and gives it copy and share buttons that run off the UI
 * thread. It renders the body as HTML, with AssetImageGetter loading the flag images named in the
 * markup from the app assets. One shared instance holds the user agent that the proxies are
 * initialised with.
 */
package it.fenvezo.theinterpreter;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.text.Html;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageButton;
import android.widget.TextView;

import androidx.cardview.widget.CardView;

import com.zenvilio.driver.GenericProxy;
import com.zenvilio.driver.RvProxy;
import com.zenvilio.driver.YProxy;
import com.zenvilio.driver.thread.DefaultExecutorSupplier;

import java.io.InputStream;
import java.util.Enumeration;
import java.util.Hashtable;
import java.util.Vector;
import java.util.concurrent.ExecutorService;
import java.util.concurrent.Executors;

import org.jsoup.Jsoup;

/**
 *  Rimuove le view di Card e la progress bar, e aggiunge le nuove Card una volta che il caricamento
 *  delle traduzioni, eseguito in un thread separato, è stato completato.
 */
public class CardDetailUtility {

    public static String tag = "it.example.theinterpreter### "+CardDetailUtility.class.getSimpleName();

    /**
     * Created eagerly, so getInstance normally reuses this object and only overwrites its user
     * agent. Every caller shares the most recent user agent.
     */
    public static CardDetailUtility instance = new CardDetailUtility();
    /**
     * Read by the background tasks only when a proxy is not yet initialised, so once a proxy has
     * been set up, later user agents no longer reach it.
     */
    public String userAgent = null;

    /**
     * Used for the eager shared instance, whose userAgent stays null until getInstance assigns
     * one.
     */
    private CardDetailUtility(){}

    /**
     * Builds a separate object with its own user agent, apart from the shared instance that
     * getInstance returns.
     */
    public CardDetailUtility(String userAgent){
        this.userAgent = userAgent;
    }

    /**
     * Returns the shared instance after setting its user agent. Background fetches read the user
     * agent when their task runs, so a later call can change the user agent passed to init.
     */
    public static CardDetailUtility getInstance(String userAgent){
        // This branch runs only if the public field was set to null, since it is otherwise created
        // when the class loads.
        if(instance==null){
            instance = new CardDetailUtility(userAgent);
        }else
            instance.userAgent = userAgent;
        return instance;
    }

    /**
     * Removes the view with the given id only if it is a CardView, but removes the progress bar
     * view whatever its type; an id of -1 skips the card, and a null view group does nothing.
     * Unlike addCardView, it changes views directly on the calling thread.
     */
    public synchronized void removeCardViews(final ViewGroup viewGroup, int id, int progressBarId){

        if(viewGroup!=null && id!=-1) {
            View cardV = viewGroup.findViewById(id);
            if (cardV instanceof CardView)
                viewGroup.removeView(cardV);
        }

        // rimuoviamo la progress bar
        if(viewGroup!=null) {
            View v = viewGroup.findViewById(progressBarId);
            if (v != null) {
                viewGroup.removeView(v);
            }
        }

    }

    /**
     * All view work is posted to viewGroup's queue, so the background fetch tasks can call this;
     * synchronized covers only the posting, not the later run. Here viewGroup must be non-null. A
     * null proxy leaves the card without working copy and share buttons.
     */
    public synchronized void addCardView(final LayoutInflater inflater, final ViewGroup viewGroup, int id, int progressBarId, final Context context, final String src, final String body, final String sl, final GenericProxy proxy){

        viewGroup.post(new Runnable() {
            @Override
            public void run() {

                // rimuoviamo la vista precedente
                if(id!=-1) {
                    // The removal is repeated when the posted task runs, so a card with this id
                    // that is present at that moment is replaced rather than stacked next to the
                    // new one.
                    View cardV = viewGroup.findViewById(id);
                    if (cardV instanceof CardView)
                        viewGroup.removeView(cardV);
                }

                // rimuoviamo la progress bar
                View v = viewGroup.findViewById(progressBarId);
                if(v!=null){
                    viewGroup.removeView(v);
                }


                // Inflated with no parent and not attached, so the card joins the group only
                // through the explicit addView below.
                CardView cardV = (CardView)inflater.inflate(R.layout.item_media15x_primarytext_subtext_actions,null,false);

                // individuo il pulsante della copia
                ImageButton copyBtn = cardV.findViewById(R.id.copy_button);

                if(proxy!=null)
                    copyBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {
                            Runnable r = new Runnable() {
                                @Override
                                public void run() {
                                    // The copied text is src, a newline, then the result of
                                    // Jsoup.parse(body).text(). This runs off the UI thread.
                                    ActivityUtils.getInstance().copyToClipboard(context, src+"\n"+Jsoup.parse(body).text());
                                }
                            };

                            // Each click creates a one-off single-thread executor; shutdown still
                            // lets the queued copy task finish, after which the thread ends.
                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            executor.execute(r);
                            executor.shutdown();
                        }
                    });
                else copyBtn.setVisibility(View.INVISIBLE);

                // individuo il pulsante di share
                ImageButton shareBtn = cardV.findViewById(R.id.share_button);
                if(proxy!=null)
                    shareBtn.setOnClickListener(new View.OnClickListener() {
                        @Override
                        public void onClick(View v) {

                            Runnable r = new Runnable() {
                                @Override
                                public void run() {
                                    // Shares the same text that the copy button copies, with the
                                    // send_text string as the last argument.
                                    ActivityUtils.getInstance().shareText(src+"\n"+Jsoup.parse(body).text(), context, null, "text/plain", context.getString(R.string.send_text));
                                }
                            };

                            ExecutorService executor = Executors.newSingleThreadExecutor();
                            executor.execute(r);
                            executor.shutdown();
                        }
                    });
                else shareBtn.setVisibility(View.INVISIBLE);


                TextView srcView = cardV.findViewById(R.id.primary_text);
                srcView.setText(src);


                TextView bodyView = cardV.findViewById(R.id.sub_text);

                // Bodies built by addRvCard and addYCard always contain "<br/>", so they always
                // take this HTML path; any other body without "<em>" or "<br" is shown as plain
                // text, with its tags visible.
                if (body.contains("<em>") || body.contains("<br")) {
                    // API 24 and later take the overload with FROM_HTML_MODE_COMPACT; both
                    // branches send img tags to AssetImageGetter and pass a null tag handler.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.N) {
                        bodyView.setText(Html.fromHtml(body, Html.FROM_HTML_MODE_COMPACT, new AssetImageGetter(context), null));
                    } else {
                        // gestione coppia parametri con API<Build.VERSION_CODES.N
                        bodyView.setText(Html.fromHtml(body, new AssetImageGetter(context), null));
                    }
                } else {
                    bodyView.setText(body);
                }


                // These are raw pixel values, not dp, so the card's padding, shadow and corners
                // change with screen density.
                cardV.setPadding(15, 15, 15, 15);
                cardV.setElevation(10);
                cardV.setRadius(.3f);

                // With -1 the card keeps whatever id the layout gives it, so removeCardViews
                // called with -1 never removes it.
                if(id!=-1)
                    cardV.setId(id);

                viewGroup.addView(cardV);

                // aggiungiamo un banner pubblicitario
                if(BillingFlow.getInstance().shouldShowAds())
                    viewGroup.addView(AdsManager.getInstance().createBannerView(context, progressBarId));
            }
        });


    }

    /**
     * Clears the old card and progress bar immediately, then fetches on the background pool and
     * hands the body to addCardView. No card is added if either language is unsupported, src is
     * null or empty, src contains the substring "null", or queryTable returns null or an empty
     * table. In those cases the progress bar is already gone and nothing replaces it.
     */
    public synchronized void addRvCard(final LayoutInflater inflater, final ViewGroup viewGroup, int cardViewId, int progressBarId, final Context context, final String sourcelangCode, final String targetLangCode, final String src){

        // rimuoviamo la vista precedente, rimuovendo anche la progress bar
        removeCardViews(viewGroup, cardViewId, progressBarId);

        // start the fetch
        DefaultExecutorSupplier.getInstance().getBackgroundPool().submit(new Runnable() {
            @Override
            public void run() {

                RvProxy proxy = RvProxy.getInstance();

                // If either language code is unsupported, the task ends here without posting
                // anything, and the progress bar is already gone.
                if (proxy.isSupported(sourcelangCode) && proxy.isSupported(targetLangCode)) {

                    // Example: a source text of "annullare" contains "null" and is rejected, even
                    // though it is a real word.
                    if (src != null && src.length()>0 && !src.contains("null")) {

                        // Init runs lazily on the background thread with the user agent current at
                        // run time; RvProxy is a shared instance, so only the first init's user
                        // agent applies.
                        if(!proxy.isInitialized()) {
                            proxy.init(context, CardDetailUtility.this.userAgent);
                        }
                        // A null answer is concatenated as the text "null", so the body would then
                        // start with "null<br/>"; addYCard maps null to an empty string instead.
                        String fetchAnswer = proxy.fetch(sourcelangCode, targetLangCode, src);

                        String htmlBody = fetchAnswer + "<br/>";
                        // Hashtable keys come back in no particular order, so the suggestion
                        // groups may appear in a different order from one lookup to the next.
                        Hashtable headers = proxy.queryTable(sourcelangCode, targetLangCode, src);

                        if (headers != null) {
                            for (Enumeration<String> key = headers.keys(); key.hasMoreElements(); ) {

                                String header = key.nextElement();
                                htmlBody +=
                                        "<b>" + context.getString(R.string.other) + "</b> : " + headers.get(header) + "<br/>";
                                // Example: a value of "casa, abitazione" splits into "casa" and "
                                // abitazione"; split does not trim, so the second is looked up
                                // with its leading space.
                                String suggestionString = headers.get(header).toString();
                                String[] suggestionTab = suggestionString.split(",");

                                for (String s : suggestionTab) {

                                    // A suggestion with no source examples is skipped entirely,
                                    // heading included; getSourceExamples is called again below to
                                    // fetch the list.
                                    if (proxy.getSourceExamples(s) == null) {
                                        continue;
                                    }
                                    // The heading shows the target flag, loaded by
                                    // AssetImageGetter from the asset path flags/<code>.png, next
                                    // to the escaped suggestion text.
                                    htmlBody += "<br/><br/>" +
                                            "<b><center>"
                                            + "<img src='flags/" + targetLangCode + ".png'" + ">"
                                            + "&nbsp;" + org.apache.commons.text.StringEscapeUtils.escapeHtml4(s) + "</center></b>";


                                    Vector<String> l1Vec = proxy.getSourceExamples(s);
                                    Vector<String> l2Vec = proxy.getTargetExamples(s);

                                    // Examples are paired by index. With 3 source and 2 target
                                    // examples, the third source line has no target line, and
                                    // target examples beyond the source count never appear.
                                    for (int i = 0; i != l1Vec.size(); i++) {
                                        htmlBody += "<br/>" + "&#10132;" +
                                                "<img src='flags/" + sourcelangCode + ".png'" + ">" +
                                                "&nbsp;" + l1Vec.get(i);
                                        if (l2Vec != null && i < l2Vec.size()) {
                                            htmlBody +=  "<br/>" + "&#10132;&#10132;" +
                                                    "<img src='flags/" + targetLangCode + ".png'" + ">" +
                                                    "&nbsp;" + l2Vec.get(i);
                                        }
                                        htmlBody += "<br/>&nbsp;";
                                    }
                                    htmlBody += "<br/>";
                                }
                            }//end Enumeration

                            // An empty table adds no card, even though htmlBody still holds the
                            // fetched answer; that answer is dropped.
                            if(!headers.isEmpty()){
                                // else can't show any value - will not add CardView
                                // display results
                                CardDetailUtility.this.addCardView(inflater, viewGroup, cardViewId, progressBarId, context, src, htmlBody, targetLangCode, proxy);
                            }
                        }//end if

                    } // end if(src!=null && src.length()>0)
                }
            }// end run
        });
    }

    /**
     * Follows the same flow as addRvCard but uses YProxy. Any failed check ends the task without a
     * card, after the old card and progress bar have already been removed.
     */
    public synchronized void addYCard(final LayoutInflater inflater, final ViewGroup viewGroup, int cardViewId, int progresBarId, final Context context, final String sourcelangCode, final String targetLangCode, final String src){

        // rimuoviamo la vista precedente, rimuovendo anche la progress bar
        removeCardViews(viewGroup, cardViewId, progresBarId);

        // start the fetch
        DefaultExecutorSupplier.getInstance().getBackgroundPool().submit(new Runnable() {
            @Override
            public void run() {

                YProxy proxy = YProxy.getInstance();

                if (proxy.isSupported(sourcelangCode) && proxy.isSupported(targetLangCode)) {

                    if (src != null && src.length()>0 && !src.contains("null")) {

                        if(!proxy.isInitialized()) {
                            proxy.init(context, CardDetailUtility.this.userAgent);
                        }
                        String fetchAnswer = proxy.fetch(sourcelangCode, targetLangCode, src);

                        // Example: a null answer gives a body that starts with just "<br/>",
                        // followed by the suggestion sections.
                        String htmlBody = ((fetchAnswer == null) ? "" : fetchAnswer) + "<br/>";
                        Hashtable headers = proxy.queryTable(sourcelangCode, targetLangCode, src);

                        if (headers != null) {
                            for (Enumeration<String> key = headers.keys(); key.hasMoreElements(); ) {

                                String header = key.nextElement();
                                htmlBody +=
                                        "<b>" + context.getString(R.string.other) + "</b> : " + headers.get(header) + "<br/>";
                                String suggestionString = headers.get(header).toString();
                                String[] suggestionTab = suggestionString.split(",");

                                for (String s : suggestionTab) {

                                    if (proxy.getSourceExamples(s) == null) {
                                        continue;
                                    }
                                    htmlBody += "<br/><br/>" +
                                            "<b><center>"
                                            + "<img src='flags/" + targetLangCode + ".png'" + ">"
                                            + "&nbsp;" + org.apache.commons.text.StringEscapeUtils.escapeHtml4(s) + "</center></b>";

                                    Vector<String> l1Vec = proxy.getSourceExamples(s);
                                    Vector<String> l2Vec = proxy.getTargetExamples(s);
                                    for (int i = 0; i != l1Vec.size(); i++) {
                                        htmlBody +=  "<br/>" + "&#10132;" +
                                                "<img src='flags/" + sourcelangCode + ".png'" + ">" +
                                                "&nbsp;" + l1Vec.get(i);
                                        if (l2Vec != null && i < l2Vec.size()) {
                                            htmlBody +=  "<br/>" + "&#10132;&#10132;" +
                                                    "<img src='flags/" + targetLangCode + ".png'" + ">" +
                                                    "&nbsp;" + l2Vec.get(i);
                                        }
                                        htmlBody += "<br/>&nbsp;";
                                    }
                                    htmlBody += "<br/>";
                                }
                            }//end Enumeration
                            // This is the same non-empty check that addRvCard writes as
                            // !headers.isEmpty().
                            if(headers.size()>0)
                                CardDetailUtility.this.addCardView(inflater, viewGroup, cardViewId, progresBarId, context, src, htmlBody, targetLangCode, proxy);
                        }//end if

                    } // end if(src!=null && src.length()>0)
                }
            }// end run
        });
    }


    /**
     * An inner class, so each instance also holds the enclosing CardDetailUtility. It resolves an
     * img src such as "flags/it.png" as a path inside the app assets.
     */
    public class AssetImageGetter implements Html.ImageGetter {
        public Context context;
        public AssetImageGetter(Context context){ this.context = context; }

        @Override
        public Drawable getDrawable(String source) {

            Drawable d;

            // Try-with-resources closes the asset stream once the drawable has been decoded.
            try (InputStream in = context.getAssets().open(source))
            {
                d = Drawable.createFromStream(in, null);
                try {
                    // Html's image spans draw with the drawable's bounds, so this fixes every flag
                    // at 48 by 48 pixels whatever the image's own size.
                    d.setBounds(0,0, 48, 48);
                }catch(NullPointerException npe){
                    // createFromStream può restituire null
                }
            }
            catch(Exception e)
            {
                // Any failure to open or read the asset, such as a missing flag file for a
                // language code, yields null.
                d = null;
            }
            return d;
        }
    }
}
