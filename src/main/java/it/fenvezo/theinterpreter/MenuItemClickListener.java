/*
 * Handles the choice made in a row's popup menu. Delete removes the row's translation from the
 * database and from the adapter's list. Edit passes the translation to the first FragmentTab1 that
 * the activity's fragment manager holds, then moves the pager to page 0. All the state it uses
 * (adapter, translation, position) is read through the TraduzioniMenuClickListener that created
 * it.
 */
package it.fenvezo.theinterpreter;

import android.view.MenuItem;
import android.widget.Toast;

import androidx.appcompat.widget.PopupMenu;

class MenuItemClickListener implements PopupMenu.OnMenuItemClickListener
{
	final TraduzioniMenuClickListener outer;
	
	MenuItemClickListener(TraduzioniMenuClickListener out)
	{
		outer = out;
	}

	@Override
	public boolean onMenuItemClick(MenuItem item) {
		switch (item.getItemId())
        {
            // The toast is shown only when the adapter has a context, but the database row is
            // deleted by its _id either way, before the item at the captured position leaves the
            // list.
            case R.id.pmnuDelete:
            {
            	if (outer.adapter.context!=null)
                    Toast.makeText(outer.adapter.context, R.string.deleted, Toast.LENGTH_SHORT).show();
                outer.adapter.dbHelper.deleteByColumn("_id", outer.traduzione.getId());
                outer.adapter.notifyItemRemoved(outer.position);
                outer.adapter.notifyDataSetChanged();
                outer.adapter.items.remove(outer.position);
                break;
            }
            case R.id.pmnuEdit:
            {
            	FragmentTab1 frg = null;
        		// Any exception while scanning the fragments is swallowed and leaves frg null, so
        		// nothing is applied, yet the pager still switches to page 0.
        		try
        		{
	                int count = outer.adapter.fragment.getActivity().getSupportFragmentManager().getFragments().size();
	                for (int i=0;i<count;i++)
	                {
	            		Object fragment = outer.adapter.fragment.getActivity().getSupportFragmentManager().getFragments().get(i);
	            		if (fragment instanceof FragmentTab1)
	            		{
	            			frg = (FragmentTab1) fragment;
	            			break;
	            		}
	                }
        		} catch (Exception e) {}
        		if (frg!=null)
            		frg.applyHistoryItem(outer.traduzione);
                ((MainActivity)outer.adapter.fragment.getActivity()).getViewPager().setCurrentItem(0);
            	break;
            }
            default:
                break;
        }
		// Returning false reports the click as not consumed.
		return false;
	}
}
