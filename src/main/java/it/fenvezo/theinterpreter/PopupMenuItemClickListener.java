/*
 * Handles the choice made in a row's popup menu, reading the row data held by the
 * ItemOptionsClickListener it was given. Edit finds the first FragmentTab1 among the activity's
 * fragments, loads the translation into it and moves the pager to the first page. Delete shows a
 * toast, removes the database row by its id and drops the item from the adapter's list.
 */
package it.fenvezo.theinterpreter;

import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

class PopupMenuItemClickListener implements PopupMenu.OnMenuItemClickListener {
    final ItemOptionsClickListener optionsListener;

    PopupMenuItemClickListener(ItemOptionsClickListener optionsListener) {
        this.optionsListener = optionsListener;
    }

    @Override
    public boolean onMenuItemClick(final MenuItem item) {
        switch (item.getItemId()) {
            case R.id.pmnuEdit:
                FragmentTab1 tab1 = null;
                try{
                    // If walking the fragment list throws, tab1 stays null, so the translation is
                    // not applied but the pager still switches to page 0.
                    int num = optionsListener.adapter.fragment.getActivity().getSupportFragmentManager().getFragments().size();

                    for (int i = 0; i < num; ++i) {
                        Object temp = optionsListener.adapter.fragment.getActivity().getSupportFragmentManager().getFragments().get(i);

                        if (temp instanceof FragmentTab1) {
                            tab1 = (FragmentTab1) temp;
                            break;
                        }
                    }
                }catch (Exception e){
                    // fragments not reachable: no tab to update
                }

                if(tab1 != null){
                    tab1.applyHistoryItem(optionsListener.traduzione);
                }

                MainActivity activity = (MainActivity) optionsListener.adapter.fragment.getActivity();
                activity.getViewPager().setCurrentItem(0);
                break;
            case R.id.pmnuDelete:
                if(optionsListener.adapter.context != null){
                    Toast.makeText(optionsListener.adapter.context, R.string.deleted, Toast.LENGTH_SHORT).show();
                }
                // The database row is matched on the _id column with the translation's id, while
                // the list index used below is the position captured when the listener was built.
                optionsListener.adapter.dbHelper.deleteByColumn("_id", optionsListener.traduzione.getId());
                optionsListener.adapter.notifyItemRemoved(optionsListener.position);
                optionsListener.adapter.notifyDataSetChanged();
                optionsListener.adapter.items.remove(optionsListener.position);
                break;
            default:
                break;
        }
        return false;
    }
}
