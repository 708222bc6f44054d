/*
 * Renders language codes as rows for a spinner-style list. Each row shows the code, a readable
 * language name and a flag image loaded from assets. getView and getDropDownView both go through
 * getRowView. On first use it inflates layoutResId and tags the view with a RowViewHolder, and
 * afterwards it reuses recycled views through that tag. The subtitle comes from
 * AllProxy.getLanguageName, with Locale as a fallback. The flag is looked up under flags/ with
 * fallbacks to the base language and then a default image.
 */
package it.fenvezo.theinterpreter;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ArrayAdapter;
import android.widget.ImageView;
import android.widget.TextView;

import com.zenvilio.driver.AllProxy;

import java.io.IOException;
import java.io.InputStream;
import java.util.Locale;

import holders.RowViewHolder;

public class LanguageListAdapter extends ArrayAdapter<String>
{
    public Activity activity;
    public int layoutResId;
    public String[] languages;
    /**
     * Any code that contains this text gets the "detect" subtitle instead of a language name.
     */
    public static String autoLanguage="auto";
    public LanguageListAdapter(Activity activity, int rsId,String[] languages)
    {
        super(activity, rsId,languages);
        this.activity = activity;
        this.languages=languages;
        this.layoutResId=(rsId);
        packageName=activity.getPackageName();
    }
    public String packageName=null;
    public View getDropDownView(int position, View cnvtView, ViewGroup prnt) {
        return getRowView(position, cnvtView, prnt);
    }

    @Override
    public View getView(int pos, View cnvtView, ViewGroup prnt) {
        return getRowView(pos, cnvtView, prnt);
    }

    public View getRowView(int pos, View cnvtView, ViewGroup prnt) {
        if(pos>languages.length)
            pos=languages.length-1;
        RowViewHolder holder = null;
        View view = null;
        Locale locale = new Locale(languages[pos]);
        if (cnvtView == null) {
            LayoutInflater li=null;
            // The activity's inflater is preferred. The adapter context's inflater is used only
            // when activity is null.
            if (activity != null) {
                li=activity.getLayoutInflater();
            }
	    else if (cnvtView != null) {
		    li=LayoutInflater.from(cnvtView.getContext());
	    } else if (getContext() != null) {
		    li=LayoutInflater.from(getContext());
	    }

            if (li != null) {
                view = li.inflate(layoutResId, prnt, false);
                if(view!=null)
                {
                    holder = new RowViewHolder();
                    holder.title = ((TextView) view.findViewById(R.id.company));
                    holder.subtitle = ((TextView) view.findViewById(R.id.sub));
                    holder.image =((ImageView) view.findViewById(R.id.image));

                    view.setTag(holder);
                }
            }

        } else {
            view = cnvtView;
        }
        if (view != null) {
            // The tag is cast without a check, so a recycled view must be one this adapter
            // inflated with a RowViewHolder tag.
            holder = (RowViewHolder) view.getTag();
        }
        if (holder != null) {
            holder.title.setText(languages[pos]);
            // Example: "auto" gets the detect string. "it" gets AllProxy's name, or Locale's
            // display language if that is null. A code with a dash, such as "pt-BR", takes the
            // region branch below. activity must be non-null here and in the flag lookup, since it
            // is dereferenced directly.
            if(languages[pos].indexOf(autoLanguage)!=-1)
            {
                holder.subtitle.setText(activity.getString(R.string.detect));
            }
            else if(languages[pos].indexOf("-")==-1)
            {
                String lang= AllProxy.getLanguageName(languages[pos]);
                if(lang!=null)
                {
                    holder.subtitle.setText(lang);
                }
                else
                    holder.subtitle.setText(locale.getDisplayLanguage());
            }
            else {
                Locale lo=null;
                try {
                    // a malformed code throws here and falls back to the raw lookup
                    if(!languages[pos].startsWith("ar-AR")) {
                        // Example: "pt-BR" builds Locale("pt","BR") and looks up the full code.
                        // Any code starting with "ar-AR" is instead looked up by its first two
                        // letters, "ar".
                        lo = new Locale(languages[pos].substring(0, 2), languages[pos].substring(3, 5));

                    }
                    else
                    {
                        lo = new Locale(languages[pos].substring(0, 2));
                    }
                    if(!languages[pos].startsWith("ar-AR")) {
                        holder.subtitle.setText(AllProxy.getLanguageName(languages[pos]));
                    }
                    else {
                        holder.subtitle.setText(AllProxy.getLanguageName(languages[pos].substring(0, 2)));
                    }

                }catch (Exception e)
                {
                    holder.subtitle.setText(AllProxy.getLanguageName(languages[pos]));
                }



            }
        }

        // Example for "pt-BR": it tries flags/pt-BR.png, then flags/pt.png, then flags/def.png. If
        // all fail, the image view is left as it was, so a recycled row keeps its old flag.
        InputStream ims = null;
        try {
            ims = activity.getAssets().open("flags/" + languages[pos] + ".png");
        } catch (IOException ex) {
            if (languages[pos] != null && languages[pos].indexOf("-") != -1) {
                try {
                    String[] ar = languages[pos].split("-");
                    ims = activity.getAssets().open("flags/" + ar[0] + ".png");
                } catch(Exception e)
                {
                    try {
                        ims = activity.getAssets().open("flags/def.png");
                    } catch(Exception e1)
                    {
                        ims = null;
                    }
                }
            } else {
                try {
                    ims = activity.getAssets().open("flags/def.png");
                } catch(Exception e)
                {
                    ims = null;
                }
            }
            ex.printStackTrace();
        }
        if (ims != null) {
            // The bitmap is decoded on each bind. The stream is closed afterwards, and close
            // errors are ignored.
            Bitmap b = BitmapFactory.decodeStream(ims);
            if(holder!=null && holder.image!=null)
                holder.image.setImageBitmap(b);
            try {
                ims.close();
            } catch (Exception ex) {
            }
        }
        return view;
    }
}
