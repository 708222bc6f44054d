/*
 * Backs a RecyclerView of saved translation history whose list can mix Traduzione records with
 * AdView banners. getItemViewType marks AdView entries as type 1, so onCreateViewHolder and
 * onBindViewHolder give them an ad container. Traduzione rows get texts, flags, language names, a
 * formatted date and an options menu. The menu either deletes a row from TranslationDbHelper and
 * the list, or hands it to the FragmentTab1 tab for editing. Tapping a row opens TranslationDetail
 * through the hosting fragment. The adapter works on the caller's list by reference, so clearItems
 * and the filter change it in place.
 */
package it.fenvezo.theinterpreter;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Filter;
import android.widget.Filterable;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdView;
import com.zenvilio.driver.AllProxy;

import it.fenvezo.Utils;

import java.io.IOException;
import java.io.InputStream;
import java.util.List;

public class ListaTraduzioniAdapter   extends RecyclerView.Adapter<RecyclerView.ViewHolder> implements Filterable  {
    /**
     * Raw list of Traduzione and AdView entries. It is the caller's list, not a copy, and entries
     * of any other type bind nothing.
     */
    public List items;



    public Context context;
    public TranslationDbHelper dbHelper;
    public Fragment fragment;
    public ListaTraduzioniAdapter(Context context,List items,TranslationDbHelper dbHelper,Fragment fragment)
    {
        super();
        this.context=context;
        this.items=items;
        this.dbHelper=dbHelper;
        this.fragment=fragment;
    }
    @Override
    public int getItemCount() {
        return items!=null ?items.size():0;
    }

    @Override
    public long getItemId(int position) {
        // Ids are positions, so an id moves to another row whenever a row is removed.
        return position;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        RecyclerView.ViewHolder recyclerViewHolder = null;
        // Any non-zero type gets the ad container. getItemViewType returns only 0 or 1.
        if (viewType != 0)
        {
            View layoutView = LayoutInflater.from(parent.getContext())
                    .inflate(R.layout.native_express_ad_container, parent, false);
            recyclerViewHolder = new NativeExpressAdViewHolder(layoutView);
        }
        else
        {
            // Rows are made clickable so TraduzioniViewHolder's click listener can open the detail
            // screen.
            View layoutView = LayoutInflater.from(parent.getContext()).inflate(R.layout.listview_item, parent, false);
            layoutView.setClickable(true);
            layoutView.setFocusable(true);
            recyclerViewHolder = new TraduzioniViewHolder(layoutView);
        }

        return recyclerViewHolder;
    }
    @Override
    public int getItemViewType(int position)
    {
        // An AdView entry gives 1. Every other entry, including a Traduzione or null, gives 0.
        if (items.get(position) instanceof AdView)
        {
            return 1;
        }
        return 0;
    }
    /**
     * Holds only the empty container. The AdView itself is attached at bind time.
     */
    public class NativeExpressAdViewHolder extends RecyclerView.ViewHolder {
        public NativeExpressAdViewHolder(View view) {
            super(view);

        }
    }
    /**
     * No entry is compared with the constraint. A non-empty constraint empties the list in place,
     * on the UI thread when the results are published. A null or empty constraint returns it
     * unchanged.
     */
    public Filter getFilter() {
        return new Filter() {
            @Override
            public FilterResults performFiltering(CharSequence constraint) {
                FilterResults filterResults = new FilterResults();
                if(constraint != null && constraint.length()!=0){
                    filterResults.values = items;
                    filterResults.count = 0;
                }else{
                    filterResults.values = items;
                    filterResults.count = items.size();
                }
                return filterResults;
            }

            @Override
            public void publishResults(CharSequence constraint, FilterResults results) {
                items = (List) results.values;
                if(constraint != null && constraint.length()!=0)
                    items.clear();
                notifyDataSetChanged();
            }
        };
    }

    /**
     * No observers are notified, so the caller must refresh the RecyclerView itself after
     * clearing.
     */
    public void clearItems() {
        if (items != null)
            items.clear();
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder viewHolder, int i) {


        int viewType=getItemViewType(i);

        // A type-0 entry that is not a Traduzione binds nothing, so a recycled holder keeps its
        // previous contents.
        if(viewType==0 && viewHolder instanceof TraduzioniViewHolder) {
            TraduzioniViewHolder mViewholder = (TraduzioniViewHolder) viewHolder;

            Object o=items.get(i);

            if(o instanceof Traduzione)
            {
                Traduzione t=(Traduzione)o;
                mViewholder.destText.setText(t.getDestText());
                mViewholder.srcText.setText(t.getSrcText());
                // Each flag falls back to flags/def.png when the language's file is missing; for
                // example, srcLang "en" reads flags/en.png. If both reads fail, the old drawable
                // stays.
                InputStream ims=null;
                try {
                    ims = context.getAssets().open("flags/" + t.getSrcLang() + ".png");
                } catch (IOException ex) {
                    try {
                        ims = context.getAssets().open("flags/def.png");
                    } catch(Exception e)
                    {
                        ims = null;
                    }
                }
                if (ims != null) {
                    Drawable b = Drawable.createFromStream(ims, null);
                    // The drawable is fully decoded by this point, so the stream can be closed at
                    // once.
                    Utils.closeQuietly(ims);
                    if(b!=null)
                        mViewholder.srcImage.setImageDrawable(b);
                }

                try {
                    ims = context.getAssets().open("flags/" + t.getDesLang() + ".png");
                } catch (IOException ex) {
                    try {
                        ims = context.getAssets().open("flags/def.png");
                    } catch(Exception e)
                    {
                        ims = null;
                    }
                }
                if (ims != null) {
                    Drawable b = Drawable.createFromStream(ims, null);
                    Utils.closeQuietly(ims);
                    if(b!=null)
                        mViewholder.desImage.setImageDrawable(b);
                }
                mViewholder.srcLang.setText(AllProxy.getLanguageName(t.getSrcLang()));
                mViewholder.desLang.setText(AllProxy.getLanguageName(t.getDesLang()));
                mViewholder.dateText.setText(Utils.formatDate(t.getDate(),context.getString(R.string.today),context.getString(R.string.yesterday)));
                // The listener captures index i at bind time, and both delete and edit act on that
                // captured position.
                mViewholder.optionsButton.setOnClickListener(new RowOptionsClickListener(this,mViewholder,t,i));
            }

        }
        else if (viewHolder instanceof NativeExpressAdViewHolder)
        {
            NativeExpressAdViewHolder holder = (NativeExpressAdViewHolder) viewHolder;
            Object o=items.get(i);
            if (o instanceof AdView)
            {
                AdView adView = (AdView) o;
                ViewGroup adCardView = (ViewGroup) holder.itemView;
                // An AdView can have only one parent. It is detached from any earlier container,
                // and this container is emptied, so the container ends up holding exactly this ad.
                if (adCardView.getChildCount() > 0) {
                    adCardView.removeAllViews();
                }
                if (adView.getParent() != null) {
                    ((ViewGroup) adView.getParent()).removeView(adView);
                }
                adCardView.addView(adView);
            }
        }
    }


    /**
     * Carries what one row's popup needs: the adapter, the holder that anchors the menu, the
     * record and its bind-time position.
     */
    public class RowOptionsClickListener implements View.OnClickListener {
        public final int position;
        public final ListaTraduzioniAdapter adapter;
        public final TraduzioniViewHolder holder;
        public final Traduzione traduzione;
        public RowOptionsClickListener(ListaTraduzioniAdapter adapter, TraduzioniViewHolder holder, Traduzione traduzione ,int position){
            this.adapter=adapter;
            this.position = position;
            this.holder=holder;
            this.traduzione=traduzione;
        }

        @Override
        public void onClick(View v) {
            PopupMenu popup = new PopupMenu(adapter.context,  holder.optionsButton);
            popup.inflate(R.menu.row_popup_menu);

            // Enables the icons declared in the menu resource, which popup menus otherwise hide.
            if(popup.getMenu() instanceof MenuBuilder){
                ((MenuBuilder)popup.getMenu()).setOptionalIconsVisible(true);
            }
            popup.setOnMenuItemClickListener(new PopupMenuItemListener(this));
            popup.show();
        }

        public class PopupMenuItemListener implements PopupMenu.OnMenuItemClickListener  {
            public final RowOptionsClickListener rowListener;

            public PopupMenuItemListener(RowOptionsClickListener listener){
                this.rowListener = listener;
            }

            @Override
            public boolean onMenuItemClick(MenuItem item) {
                switch(item.getItemId())
                {
                    // The database row is deleted by the record's _id, while the list entry is
                    // removed by the captured index.
                    case R.id.pmnuDelete:

                        if(rowListener.adapter.context!=null)
                            Toast.makeText(rowListener.adapter.context, R.string.deleted,  Toast.LENGTH_SHORT).show();
                        rowListener.adapter.dbHelper.deleteByColumn("_id", rowListener.traduzione.getId());
                        rowListener.adapter.notifyItemRemoved(rowListener.position);
                        rowListener.adapter.notifyDataSetChanged();
                        rowListener.adapter.items.remove(rowListener.position);
                        break;
                    // Finds the first FragmentTab1 among the activity's fragments and passes it
                    // the record. Any exception during the search leaves fg1 null, so only the
                    // page switch happens. The host activity must be a MainActivity for the cast
                    // to succeed.
                    case R.id.pmnuEdit:
                        FragmentTab1 fg1=null;
                        try {
                            List fragList = rowListener.adapter.fragment.getActivity().getSupportFragmentManager().getFragments();
                            for (int size = fragList.size(), i = 0; i < size; i++) {
                                Object o = rowListener.adapter.fragment.getActivity().getSupportFragmentManager().getFragments().get(i);
                                if (o instanceof FragmentTab1) {
                                    fg1 = (FragmentTab1) o;
                                    break;
                                }
                            }
                        }catch(Exception ex)
                        {

                        }
                        if(fg1!=null)
                            fg1.applyHistoryItem(rowListener.traduzione);
                        ((MainActivity)rowListener.adapter.fragment.getActivity()).getViewPager().setCurrentItem(0);
                        break;
                }
                // Returning false reports the menu click as not consumed.
                return false;
            }
        }
    }
    /**
     * Holds one history row's views. The whole row is the click target for the detail screen,
     * separate from the options button.
     */
    public class TraduzioniViewHolder extends RecyclerView.ViewHolder implements View.OnClickListener  {

        public ImageView optionsButton;
        public TextView destText;
        public TextView srcText;
        public ImageView srcImage;
        public ImageView desImage;
        public TextView srcLang;
        public TextView desLang;
        public TextView dateText;

        public TraduzioniViewHolder(View itemView)
        {
            super(itemView);

            this.destText = (TextView) itemView.findViewById(R.id.destext);
            this.srcText = (TextView) itemView.findViewById(R.id.srctext);
            this.srcImage = (ImageView) itemView.findViewById(R.id.imgsrc);
            this.desImage = (ImageView) itemView.findViewById(R.id.imgdes);
            this.srcLang = (TextView) itemView.findViewById(R.id.srclang);
            this.desLang = (TextView) itemView.findViewById(R.id.deslang);
            this.dateText = (TextView) itemView.findViewById(R.id.datatrans);
            this.optionsButton = (ImageView) itemView.findViewById(R.id.imageViewOptions);
            itemView.setOnClickListener(this);
        }
        @Override
        public void onClick(View v)
        {
            // An empty list or a null entry does nothing. A Traduzione opens in TranslationDetail,
            // and FragmentTab2 reloads when it returns (request code 3333).
            if(items.size()>0) {
                Object o = items.get(getAdapterPosition());
                if(o==null)
                    return;
                if (o instanceof Traduzione) {
                    // TranslationDetail gets its record and database helper through static fields,
                    // which are set just before the launch.
                    TranslationDetail.currentTranslation = (Traduzione) o;
                    TranslationDetail.dbHelper = dbHelper;
                    fragment.startActivityForResult(new Intent(context, TranslationDetail.class), 3333);
                }
            }

        }
    }
    /**
     * One saved translation. Every value is a String, including id and date.
     */
    public static class Traduzione {
        public String id;
        public String date;
        public String srcText;
        public String destText;
        public String srcLang;
        public String desLang;


        /**
         * The argument order (id, srcLang, srcText, desLang, destText, date) differs from the
         * field order, so callers must pass the values in this sequence.
         */
        public Traduzione(String id, String srcLang, String srcText, String desLang, String destText, String date) {
            this.id = id;
            this.srcLang = srcLang;
            this.srcText = srcText;
            this.desLang = desLang;
            this.destText = destText;
            this.date=date;
        }

        public String getDate() {
            return date;
        }

        public String getDesLang() {
            return desLang;
        }

        public String getDestText() {
            return destText;
        }

        public String getId() {
            return id;
        }

        public String getSrcLang() {
            return srcLang;
        }

        public String getSrcText() {
            return srcText;
        }

    }
}
