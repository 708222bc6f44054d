package holders;

import android.widget.ImageView;
import android.widget.TextView;

/** Views of one language row: code, language name and flag. */
public class RowViewHolder {
    public TextView title;
    public TextView subtitle;
    public ImageView image;
}
