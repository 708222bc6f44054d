/*
 * When the row's options button is clicked, it opens the row popup menu anchored on that button
 * and installs a MenuItemClickListener. The adapter, view holder, translation and position stored
 * here are what that listener uses to act on this row.
 */
package it.fenvezo.theinterpreter;

import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;

class TraduzioniMenuClickListener implements View.OnClickListener
{
	final ListaTraduzioniAdapter.TraduzioniViewHolder holder;
	final ListaTraduzioniAdapter.Traduzione traduzione;
	final ListaTraduzioniAdapter adapter;
	final int position;
	TraduzioniMenuClickListener(ListaTraduzioniAdapter adap ,ListaTraduzioniAdapter.TraduzioniViewHolder holder,ListaTraduzioniAdapter.Traduzione traduz,int pos)
	{
		adapter = adap;
		this.holder = holder;
		traduzione = traduz;
		position = pos;
	}

	@Override
	public void onClick(View arg0)
	{

		PopupMenu popup = new PopupMenu(adapter.context, holder.optionsButton);
		popup.inflate(R.menu.row_popup_menu);
		// setOptionalIconsVisible exists only on MenuBuilder, so icons are forced visible only
		// when the menu is one.
		if(popup.getMenu() instanceof MenuBuilder){
			((MenuBuilder)popup.getMenu()).setOptionalIconsVisible(true);
		}
		popup.setOnMenuItemClickListener(new MenuItemClickListener(this));
		popup.show();
	}

}
