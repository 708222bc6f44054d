/*
 * Shows a popup menu anchored to a list row's options button when that button is clicked. Each
 * listener keeps the adapter, view holder, translation and row position it was built with. It
 * hands itself to the menu's item handler, so the handler acts on that same row.
 */
package it.fenvezo.theinterpreter;

import android.view.View;

import androidx.appcompat.view.menu.MenuBuilder;
import androidx.appcompat.widget.PopupMenu;

class ItemOptionsClickListener implements View.OnClickListener {
    final ListaTraduzioniAdapter.TraduzioniViewHolder holder;
    final ListaTraduzioniAdapter.Traduzione traduzione;
    final int position;
    final ListaTraduzioniAdapter adapter;

    ItemOptionsClickListener(ListaTraduzioniAdapter adapter, ListaTraduzioniAdapter.TraduzioniViewHolder holder, ListaTraduzioniAdapter.Traduzione traduzione, int position) {
        this.adapter = adapter;
        this.holder = holder;
        this.traduzione = traduzione;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        PopupMenu popup = new PopupMenu(adapter.context, holder.optionsButton);
        popup.inflate(R.menu.row_popup_menu);
        // The check is needed because setOptionalIconsVisible exists only on MenuBuilder; any
        // other menu type shows its items without icons.
        if (popup.getMenu() instanceof MenuBuilder) {
            ((MenuBuilder) popup.getMenu()).setOptionalIconsVisible(true);
        }
        //registering popup with OnMenuItemClickListener
        popup.setOnMenuItemClickListener(new PopupMenuItemClickListener(this));

        popup.show();//showing popup menu
    }
}
