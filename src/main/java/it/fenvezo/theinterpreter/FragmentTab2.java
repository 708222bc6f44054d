/*
 * Shows the saved translations from TranslationDbHelper as a paged RecyclerView list, with AdView
 * banners at every fifth position of the same list unless BillingFlow reports ads removed.
 * loadListFromDb builds the first page and a new adapter over the shared items list. Reaching the
 * bottom of the NestedScrollView feeds the RecyclerView scroll listener, which runs
 * loadMoreRunnable to append the next page after the lastIndex cursor. A search stores a filter in
 * dbHelper, empties the adapter and pages again once the adapter's filter finishes. The static
 * loading flag keeps a second page from starting while one is in flight. configureAdViews gives
 * each banner a size and unit id before requestAdAt loads the banners one after another.
 */
package it.fenvezo.theinterpreter;

import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.Filter;
import android.widget.ProgressBar;
import android.widget.Toast;

import androidx.appcompat.app.AlertDialog;
import androidx.appcompat.widget.SearchView;
import androidx.cardview.widget.CardView;
import androidx.core.widget.NestedScrollView;
import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.DefaultItemAnimator;
import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.google.android.gms.ads.AdListener;
import com.google.android.gms.ads.AdRequest;
import com.google.android.gms.ads.AdSize;
import com.google.android.gms.ads.AdView;
import com.google.android.gms.ads.LoadAdError;

import it.fenvezo.theinterpreter.databinding.Fragmenttab2Binding;

import java.util.ArrayList;
import java.util.List;
import java.util.Vector;

/**
 * Keeps all paging state in fields that the runnables below read and reset, so a runnable started
 * from a menu, a dialog or an activity result changes what the next page fetch returns.
 */
public class FragmentTab2 extends Fragment {


    /**
     * View binding for the inflated layout; set in onCreateView and dropped in releaseViews.
     */
    public Fragmenttab2Binding binding;

    public SearchView searchView = null;

    public RecyclerView recyclerView;
    public View footerView;
    public ProgressBar progressBar;
    public TranslationDbHelper dbHelper;
    public ListaTraduzioniAdapter adapter;
    /**
     * Id of the last translation row in items, used as the cursor for the next page; null makes
     * getTranslations start from the first page, and getLastIndex yields "0" when items holds no
     * row.
     */
    public String lastIndex;
    /**
     * Static, so its value is shared by every instance of this fragment; each reset of paging sets
     * it back to 0.
     */
    public static int pageOffset = 0;
    /**
     * Pool of banner unit ids that configureAdViews hands out in turn; an AdView whose unit id is
     * already in the pool counts as configured and is left alone.
     */
    public Vector adUnitIds=new Vector();
    /**
     * Next position in adUnitIds; wraps to 0 once it reaches the pool size.
     */
    public int adUnitIndex = 0;

    /**
     * True while a page is being fetched or built, and the scroll listener starts no page while it
     * is set. Static, so every instance shares it.
     */
    public static boolean loading = false;

    /**
     * Filled by the scroll listener on each downward scroll to decide whether the end of the list
     * is in view.
     */
    public int visibleItemCount,firstVisibleItem,totalItemCount;

    public LinearLayoutManager layoutManager;

    public final List placeholderItems = new ArrayList();

    /**
     * The list handed to the adapter, mixing translation rows with AdView banners at indexes 0, 5,
     * 10 and so on; it stays the same object across reloads and is cleared in place.
     */
    public List items;

    /**
     * Rows asked from the database per page, sent as a string; also the count below which
     * finishing a page hides the progress bar.
     */
    public int pageSize = 10;

    /**
     * Kept together with searchQuery so that onActivityResult can run the same search again after
     * the list is rebuilt.
     */
    public boolean isSearching=false;
    public String searchQuery=null;

    /**
     * Fills the unit id pool; the order of the two adds is the order in which banners receive
     * them.
     */
    public FragmentTab2() {
        adUnitIds.add("ca-app-pub-0000000000000000/0000000000");
        adUnitIds.add("ca-app-pub-0000000000000000/1111111111");
    }

    //Methods

    private void toggleProgressBar() {
        if (progressBar != null) {
            if (progressBar.getVisibility() != View.GONE) {
                progressBar.setVisibility(View.GONE);
            } else {
                progressBar.setVisibility(View.VISIBLE);
            }
        }
    }

    /**
     * Fetches the next page after lastIndex under the filter held in dbHelper, appends it to
     * items, tops up banners and moves the cursor. It is run both directly on the UI thread and on
     * worker threads, and every view change goes through recyclerView.post. An empty page leaves
     * items alone and posts finishLoadRunnable instead.
     */
    public final Runnable loadMoreRunnable =
            new Runnable() {
                @Override
                public void run() {
                    loading = true;
                    List<ListaTraduzioniAdapter.Traduzione> rows = dbHelper.getTranslations(lastIndex, ""+pageSize);
                    if (rows.size()>0){
                        if (items == null) items = new ArrayList<>();
                        items.addAll(rows);

                        if (!BillingFlow.getInstance().isAdsRemoved()) {
                            // Walks indexes 0, 5, 10 and so on, inserting a banner wherever one is
                            // missing, and each insert shifts later rows along. Example: ten rows
                            // appended to an empty list get banners at 0, then at 5 (where row
                            // five now sits), then at 10 (size 13), and the loop stops at 15 with
                            // the tenth row last. The i < size test keeps a banner from being
                            // added after the last row.
                            for (int i = 0; i <= items.size(); i += 5) {
                                if (i < items.size() && !(items.get(i) instanceof AdView)) {

                                    AdView adView = new AdView(getActivity());

                                    items.add(i, adView);
                                }
                            }
                        }

                        // Scans back past banners to the last row, so the next page begins after
                        // it.
                        lastIndex = getLastIndex();

                        Log.d("FragmentTab2", "loadMoreListItems ############# bSearch=" + isSearching + " ls.size()=" + items.size() + " lastIndex=" + lastIndex + " filter=" + dbHelper.getFilter());


                        // Configure the ad view
                        if (!BillingFlow.getInstance().isAdsRemoved()) {
                            configureAdViews();
                        }


                        // loading is cleared only inside this posted block, after the adapter is
                        // told of the new rows, so the scroll listener cannot start the next page
                        // before this one is shown.
                        recyclerView.post(
                                new Runnable() {
                                    @Override
                                    public void run() {
                                        if (items != null) {
                                            // items.size() counts banners as well as rows: eight
                                            // rows plus two banners make ten, which is not below a
                                            // pageSize of 10, so the bar is toggled rather than
                                            // hidden.
                                            if (items.size() < pageSize) {
                                                if (progressBar != null) {
                                                    progressBar.setVisibility(View.GONE);
                                                } else {
                                                    toggleProgressBar();
                                                }
                                            } else {
                                                toggleProgressBar();
                                            }
                                        } else {
                                            toggleProgressBar();
                                        }
                                        if (adapter != null) adapter.notifyDataSetChanged();
                                        loading = false;
                                    }
                                });
                    } else {
                        // With no row the cursor stays where it was and the list is only
                        // refreshed.
                        recyclerView.post(finishLoadRunnable);
                    }
                }
            };

    /**
     * Same UI-side finish as the one loadMoreRunnable posts after a page with rows; it posts this
     * one after a page with none.
     */
    public final Runnable finishLoadRunnable =
            new Runnable() {
                @Override
                public void run() {
                    if (items != null) {
                        if (items.size() < pageSize) {
                            if (progressBar != null) {
                                progressBar.setVisibility(View.GONE);
                            } else {
                                toggleProgressBar();
                            }
                        } else {
                            toggleProgressBar();
                        }
                    } else {
                        toggleProgressBar();
                    }
                    if (adapter != null) adapter.notifyDataSetChanged();
                    loading = false;
                }
            };

    /**
     * Does nothing once the fragment is detached from its activity; otherwise queues
     * refreshRunnable on the UI thread.
     */
    public void clearAndReload(){
        if (getActivity()==null) return;
        getActivity().runOnUiThread(refreshRunnable);
    }

    /**
     * Starts the list again from the first page with no filter, dropping both the adapter's rows
     * and items. Because this runs on the UI thread, runOnUiThread runs loadMoreRunnable at once,
     * before isSearching and searchQuery below are cleared.
     */
    public final Runnable refreshRunnable =
            new Runnable() {
                @Override
                public void run() {
                    adapter.clearItems();
                    adapter.notifyDataSetChanged();
                    items.clear();
                    lastIndex = null;
                    dbHelper.setFilter(null);
                    pageOffset = 0;
                    getActivity().runOnUiThread(loadMoreRunnable);
                    isSearching=false;
                    searchQuery=null;
                }
            };

    /**
     * Drops the adapter's rows and resets cursor, filter and search state without notifying the
     * adapter or fetching; the refresh menu item's click listener runs it ahead of
     * refreshRunnable.
     */
    public final Runnable clearRunnable = new Runnable() {
      @Override
      public void run() {
        adapter.clearItems();
        lastIndex = null;
        dbHelper.setFilter(null);
        pageOffset = 0;
        isSearching=false;
        searchQuery=null;
      }
    };

    /**
     * Rebuilds the first page and a new adapter through loadListFromDb.
     */
    public final Runnable reloadRunnable =
            new Runnable() {
                @Override
                public void run() {
                    loadListFromDb();
                }
            };

    /**
     * Restarts paging from the beginning but keeps the filter in dbHelper, so an active search
     * still applies to the pages fetched again.
     */
    public final Runnable restartRunnable =
            new Runnable() {
                @Override
                public void run() {
                    lastIndex = null;
                    adapter.clearItems();
                    getActivity().runOnUiThread(loadMoreRunnable);
                }
            };


    /**
     * Pages on a worker thread once the adapter's filter has emptied the list (the filter works on
     * its own thread), so that it can't wipe the rows the page brings.
     */
    public final Filter.FilterListener loadAfterFilter = new Filter.FilterListener() {
        @Override
        public void onFilterComplete(int count) {
            // The fetch runs off the UI thread; loadMoreRunnable's view updates reach the screen
            // through recyclerView.post.
            new Thread(null, loadMoreRunnable).start();
        }
    };

    /**
     * Sets the search on the UI thread: the cursor restarts and the query goes to dbHelper so the
     * database pages match it, while the adapter's filter runs with loadAfterFilter as its
     * completion callback. Needs an attached activity.
     */
    public void search(final String query){
        getActivity().runOnUiThread(
                new Runnable() {
                    @Override
                    public void run() {
                        lastIndex = null;
                        dbHelper.setFilter(query);
                        pageOffset = 0;
                        adapter.clearItems();
                        adapter.getFilter().filter(query, loadAfterFilter);
                        isSearching=true;
                        searchQuery=query;
                    }
                });
    }

    /**
     * Configures banners later on the UI thread, via recyclerView.post. Each AdView at an index
     * that is a multiple of 5 and has no pool unit id gets an adaptive inline size fitted to the
     * ad_card_view found in the activity, and the next unit id in turn. It then starts sequential
     * loading from index 0, even when the activity is gone.
     */
    public final void configureAdViews() {
        recyclerView.post(
                new Runnable() {
                    @Override
                    public void run() {
                        if (getActivity()!=null) {
                        float scale = getActivity().getResources().getDisplayMetrics().density;
                        for (int i = 0; i < items.size(); i += 5) {
                            if (items.get(i) instanceof AdView) {
                                AdView adView = (AdView) items.get(i);

                                if (!adUnitIds.contains(adView.getAdUnitId())) {

                                    CardView cardView = getActivity().findViewById(R.id.ad_card_view);
                                    // Without a card there is nothing to measure, so that banner
                                    // keeps no unit id and requestAdAt will not load it.
                                    if (cardView == null) continue;
                                    try {
                                        // Width in dp = (card width minus horizontal padding) /
                                        // density, truncated: a 1100 px card with 16 px padding on
                                        // each side at density 2.75 gives 1068 / 2.75 = 388 dp.
                                        int adWidth = (cardView.getWidth() - cardView.getPaddingLeft() - cardView.getPaddingRight());

                                        AdSize adSize = AdSize.getCurrentOrientationInlineAdaptiveBannerAdSize(getActivity(), (int) (adWidth / scale));
                                        adView.setAdSize(adSize);


                                        // Checked before use as well as after, so an index left
                                        // past the end of the pool still lands on a valid id; with
                                        // two ids, banners at 0, 5 and 10 get the first, second
                                        // and first.
                                        if (adUnitIndex >= adUnitIds.size()) {
                                            adUnitIndex = 0;
                                        }


                                        adView.setAdUnitId((String) adUnitIds.get(adUnitIndex));

                                        adUnitIndex++;
                                        if (adUnitIndex >= adUnitIds.size()) {
                                            adUnitIndex = 0;
                                        }

                                        Log.d("FragmentTab2", "####### CardView ");

                                    } catch (Exception ex) {
                                        // Errors from sizing or unit assignment are only logged;
                                        // that banner stays unconfigured and the loop goes on.
                                        Log.d("FragmentTab2", "####### CardView Adview Error=" + ex.getMessage());
                                        ex.printStackTrace();
                                    }
                                }
                            }
                        }
                        }

                        // Load the first ad
                        requestAdAt(0);
                    }
                });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);

        // For request code 3333 the list is rebuilt from the first page. Without a search the
        // filter is cleared and a page is fetched on a worker thread. With one, the saved query
        // goes back into dbHelper and the adapter filter, whose completion starts the fetch, so
        // each case fetches once. Other request codes reach only the print below.
        if (requestCode==3333) {
            adapter.clearItems();
            adapter.notifyDataSetChanged();
            lastIndex = null;
            if (!isSearching) dbHelper.setFilter(null);
            else {
                dbHelper.setFilter(searchQuery);
                adapter.getFilter().filter(searchQuery, loadAfterFilter);
            }
            if (!isSearching) new Thread(null, loadMoreRunnable).start();
        }

        System.out.println("RITORNO");

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Without this call the options menu callbacks below are not made for this fragment.
        setHasOptionsMenu(true);
    }

    @Override
    public void onCreateOptionsMenu(Menu menu, MenuInflater inflater) {
        inflater.inflate(R.menu.menu, menu);
        menu.findItem(R.id.menu_search);

        MenuItem refresh = menu.findItem(R.id.menu_refresh);

        // Returning false leaves the click unconsumed, so after clearRunnable the selection still
        // reaches onOptionsItemSelected, which runs refreshRunnable.
        refresh.setOnMenuItemClickListener(new MenuItem.OnMenuItemClickListener() {
            @Override
            public boolean onMenuItemClick(MenuItem item) {
                getActivity().runOnUiThread(clearRunnable);
                return false;
            }
        });

        super.onCreateOptionsMenu(menu, inflater);
    }

    @Override
    public View onCreateView(
            LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {


        // The helper is opened for each new view and closed in releaseViews unless
        // TranslationDetail holds the same one.
        dbHelper = new TranslationDbHelper(getActivity());
        dbHelper.open();

        Log.d("FragmentTab2", "##### FragmentTab2 Layout Before");
        binding = Fragmenttab2Binding.inflate(inflater, container, false);
        NestedScrollView rootView = binding.getRoot();
        Log.d("FragmentTab2", "##### FragmentTab2 Layout After");

        recyclerView = binding.recyclerView;


        // Set the adapter for RecyclerView
        recyclerView.setAdapter(adapter);

        // Attach animator to RecyclerView
        recyclerView.setItemAnimator(new DefaultItemAnimator());

        // Faster performances
        recyclerView.setHasFixedSize(true);


        // GridLayoutManager extends LinearLayoutManager, so one field serves both and the scroll
        // listener's position calls work either way; landscape gets two columns.
        if (isLandscape(getActivity())) {
            layoutManager = new GridLayoutManager(getActivity(), 2);
        } else {
            layoutManager = new LinearLayoutManager(getActivity());
        }



        recyclerView.setLayoutManager(layoutManager);

        footerView = inflater
                .inflate(R.layout.list_footer, null, false);
        // A failed lookup leaves progressBar null, which the runnables tolerate through their null
        // checks and toggleProgressBar.
        try {
            progressBar = footerView.findViewById(R.id.progress_bar);
        } catch (Exception ex) {

        }

        // Reads the first page on the calling UI thread before the listeners are attached.
        loadListFromDb();

        if (!BillingFlow.getInstance().isAdsRemoved()) {
            configureAdViews();
        }

        // Starts the next page when a downward scroll shows the end of the list and no page is
        // loading. Example: 5 children from position 8 with 13 items in all gives 8 + 5 = 13 >=
        // 13, so a page is fetched.
        final RecyclerView.OnScrollListener scrollListener = new RecyclerView.OnScrollListener() {
            @Override
            public void onScrolled(RecyclerView recyclerView, int dx, int dy) {
                if (dy > 0) {
                    visibleItemCount = layoutManager.getChildCount();
                    totalItemCount = layoutManager.getItemCount();
                    firstVisibleItem = layoutManager.findFirstVisibleItemPosition();

                    if (!loading) {

                        if ((visibleItemCount + firstVisibleItem) >= totalItemCount) {
                            // Set here before the runnable is queued, so further scroll events
                            // arriving meanwhile do not queue a second fetch.
                            loading = true;


                            lastIndex = getLastIndex();

                            if (getActivity()!=null) getActivity().runOnUiThread(loadMoreRunnable);
                        }
                    }
            }
        }
    };
        recyclerView.addOnScrollListener(scrollListener);
        // The rows sit in the NestedScrollView, which lays them all out and does the scrolling:
        // its reaching the bottom is the list's scroll to the end.
        rootView.setOnScrollChangeListener(new NestedScrollView.OnScrollChangeListener() {
            @Override
            public void onScrollChange(NestedScrollView v, int scrollX, int scrollY, int oldScrollX, int oldScrollY) {
                // canScrollVertically(1) is false once the view can scroll no further down; the
                // scroll deltas are passed on, so a downward scroll arrives with dy > 0 and passes
                // the listener's direction test.
                if (recyclerView != null && !v.canScrollVertically(1))
                    scrollListener.onScrolled(recyclerView, scrollX - oldScrollX, scrollY - oldScrollY);
            }
        });

    return rootView;

}

    @Override
    public void onDestroyView() {
        super.onDestroyView();
        // Drops view references and destroys banners so nothing keeps the old view after it is
        // torn down.
        releaseViews();
    }

    @Override
    public void onDestroy() {
        // Walks from the end so that a removal cannot shift an index not yet visited; each AdView
        // leaves items before it is destroyed, and any exception is swallowed so the superclass
        // call still runs.
        try {
            if (items!=null && items.size()>0) {
                for (int i = items.size()-1; i >= 0; i-- ) {
                    if (items.size()>i && items.get(i)!=null && items.get(i) instanceof AdView) {
                        AdView adView = (AdView) items.get(i);

                        items.remove(i);
                        adView.destroy();
                    }
                }
            }
        } catch (Exception ex) {
        }
        ViewPagerAdapter.clearCachedFragment(1);
        super.onDestroy();
    }

    /**
     * After handling, the superclass result is returned, so this method does not itself report the
     * item as consumed.
     */
    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        // handle item selection
        switch (item.getItemId()) {
            case R.id.menu_refresh:
                getActivity().runOnUiThread(refreshRunnable);
                break;

            case R.id.menu_search:
                // Build an AlertDialog
                AlertDialog.Builder builder = new AlertDialog.Builder(getActivity());
                builder.setTitle(R.string.search_translation);
                builder.setMessage(R.string.search_hint);

                // Set an EditText view to get user input
                final EditText input = new EditText(getActivity());
                input.getBackground().setColorFilter(Color.BLUE, PorterDuff.Mode.SRC_IN);
                builder.setView(input);

                builder.setPositiveButton(R.string.search_translation, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        String value = input.getText().toString();
                        // The search runs only while the view, and so the adapter, exists.
                        if (adapter != null) {
                            search(value);
                        }
                    }
                });
                // This button only closes the dialog; the current search stays in effect.
                builder.setNegativeButton(R.string.clear, new DialogInterface.OnClickListener() {
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                    }
                });

                final AlertDialog dialog = builder.create();

                // Button colours are set on show because AlertDialog returns its buttons only once
                // the dialog has been shown.
                dialog.setOnShowListener(new DialogInterface.OnShowListener() {
                    @Override
                    public void onShow(DialogInterface arg0) {
                        dialog.getButton(DialogInterface.BUTTON_POSITIVE)
                                .setTextColor(Color.parseColor("#5C6BC0"));
                        dialog.getButton(DialogInterface.BUTTON_NEGATIVE)
                                .setTextColor(Color.parseColor("#5C6BC0"));
                    }
                });

                dialog.show();

                break;

            case R.id.menu_clear:
                // Every stored translation is deleted before the list restarts, so the reload
                // comes back empty.
                dbHelper.deleteAll();
                getActivity().runOnUiThread(refreshRunnable);
                Toast.makeText(getActivity(), R.string.deleted, Toast.LENGTH_SHORT).show();
                break;

            default:
                break;
        }

        return super.onOptionsItemSelected(item);
    }

    /** Called when leaving the activity */
    @Override
    public void onPause() {
        // Pauses every banner in items before the fragment pauses; null entries left by
        // releaseViews are skipped and errors are swallowed.
        try {
            if (items!=null && items.size()>0) {
                for (int i = items.size()-1; i >= 0; i-- ) {
                    if (items.size()>i && items.get(i)!=null && items.get(i) instanceof AdView) {
                        AdView adView = (AdView) items.get(i);
                        if (adView != null) {
                            adView.pause();
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        super.onPause();
    }

    /** Called when returning to the activity */
    @Override
    public void onResume() {
        // Resumes every banner in items, skipping nulls and swallowing errors as onPause does.
        try {
            if (items!=null && items.size()>0) {
                for (int i = items.size()-1; i >= 0; i-- ) {
                    if (items.size()>i && items.get(i)!=null && items.get(i) instanceof AdView) {
                        AdView adView = (AdView) items.get(i);
                        if (adView != null) {
                            adView.resume();
                        }
                    }
                }
            }
        } catch (Exception ex) {
        }
        super.onResume();
    }

    @Override
    public void onSaveInstanceState(Bundle savedInstanceState) {
        super.onSaveInstanceState(savedInstanceState);
        setUserVisibleHint(true);
    }

    /**
     * Inserts a banner at 0, 5, 10 and so on without checking for existing banners, including the
     * position just past the end. Example: eight rows get banners at 0 and 5 (size 10), then one
     * appended at 10, so the list ends with a banner.
     */
    public final void insertAdPlaceholders() {
        for (int i = 0; i <= items.size(); i += 5) {

            AdView adView = new AdView(getActivity());

            items.add(i, adView);
        }
    }

    /**
     * Rebuilds items in place from the first page under the current filter and binds a new adapter
     * to it, synchronously on the caller's thread. Banners go in at 0, 5, 10 and so on, including
     * the end, so no rows still leave a single banner. Example: four rows get a banner at 0 and
     * then at 5, the end, making six entries.
     */
    public void loadListFromDb() {
        loading = true;
        List<ListaTraduzioniAdapter.Traduzione> rows = dbHelper.getTranslations(null, ""+pageSize);
        // Emptied even when no row comes back, so the ads of an earlier view are not kept.
        if (items != null) {
            items.clear();
        }
        if (rows.size()>0) {
            if (items == null) {
                items = new ArrayList<>();
            }
            items.addAll(rows);
        }

        if (!BillingFlow.getInstance().isAdsRemoved()) {
            if (items == null) items = new ArrayList<>();

            for (int i = 0; i <= items.size(); i += 5) {
                AdView adView = new AdView(getActivity());

                items.add(i, adView);
            }
        }

        // With ads removed and no rows, items would still be null here, and the adapter needs a
        // list.
        if (items == null) items= new ArrayList<>();

        adapter = new ListaTraduzioniAdapter(getActivity(), items, dbHelper, this);
        // Without rows, lastIndex keeps its earlier value.
        if (rows.size()>0)
            lastIndex = rows.get(rows.size()-1).getId();
        recyclerView.setAdapter(adapter);
        if (adapter!=null) adapter.notifyDataSetChanged();

        Log.d("FragmentTab2", "caricaListaDaDB ############# bSearch=" + isSearching + " ls.size()=" + ((items == null) ? 0 : items.size()) + " lastIndex=" + lastIndex + " filter=" + ((dbHelper != null) ? dbHelper.getFilter() : ""));

        loading = false;
    }

    /**
     * Drops view references at teardown. Banners lose their listener before being destroyed so
     * that a pending load cannot chain requestAdAt into the released list; rows are replaced by
     * null while banners stay in place for onDestroy to remove.
     */
    public void releaseViews() {
        recyclerView = null;
        footerView = null;
        adapter = null;
        if (dbHelper != null && dbHelper != TranslationDetail.dbHelper) dbHelper.close(); // the detail screen may still use it
        dbHelper = null;
        progressBar = null;
        layoutManager = null;
        if (items != null) for (int i = 0; i < items.size(); i++) {
            if (items.get(i) instanceof AdView) {
                AdView adView = (AdView) items.get(i);
                if (adView != null) {
                    adView.setAdListener(null);
                    adView.destroy();
                }
            } else {
                items.set(i, null);
            }
        }
        binding=null;
    }

    /**
     * Returns the id of the last translation row, skipping banners and nulls, or "0" when there is
     * no row. Example: for [banner, r1 to r4, banner, r5] it returns the id of r5.
     */
    public String getLastIndex()
    {
        for (int i= items.size()-1; i>=0; i--)
        {
            Object o = items.get(i);
            if ( o instanceof ListaTraduzioniAdapter.Traduzione)
            {
                return ((ListaTraduzioniAdapter.Traduzione)o).getId();
            }
        }
        return "0";
    }

    public boolean isLandscape(Context context)
    {
        // Reads the orientation from the fragment's own resources.
        return getResources().getConfiguration().orientation
                == android.content.res.Configuration.ORIENTATION_LANDSCAPE;
    }

    /**
     * Loads banners one at a time: this banner's listener requests the banner five positions on,
     * after success or failure alike, so the chain over 0, 5, 10 ends at the first index past the
     * list or holding a row. Example: with banners at 0, 5 and 10 in 13 entries, the calls run 0,
     * 5, 10, and then 15 returns.
     */
    public final void requestAdAt(int position) {
        if (position >= items.size()) {
            return;
        }

        if (BillingFlow.getInstance().isAdsRemoved()) {
            return;
        }

        Object item = items.get(position);

        if (!(item instanceof AdView)) return;

        final AdView adView = (AdView) item;
        // Set an AdListener on the AdView to wait for the previous banner ad
        // to finish loading before loading the next ad in the items list.
        adView.setAdListener(
                new AdListener() {
                    @Override
                    public void onAdFailedToLoad(LoadAdError error) {
                        super.onAdFailedToLoad(error);
                        Log.d("FragmentTab2", "####### The previous Native Express ad failed to load. Attempting to"
                                + " load the next Native Express ad in the items list. Code:" + error.getCode()+" Description :"+error.getMessage() );
                        requestAdAt(position + 5);
                    }

                    @Override
                    public void onAdLoaded() {
                        super.onAdLoaded();
                        Log.d("FragmentTab2", "####### The previous Native Express ad success" );
                        requestAdAt(position + 5);
                    }
                });

        // A banner without a unit id is not requested, and since its listener then never fires,
        // the chain stops there.
        if (adView.getAdUnitId()!=null && !adView.getAdUnitId().isEmpty()) {
            AdRequest adRequest = new AdRequest.Builder().build();
            adView.loadAd(adRequest);
        }
    }
}
