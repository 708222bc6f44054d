/*
 * Binds the fragmenttab4 layout: a LinearLayout root holding a chronometer, three icons, a
 * file-name label, a chip, a progress bar, a spinner and an included ad layout. inflate builds the
 * tree detached, adds it to the parent when attachToParent is true, then calls bind. bind resolves
 * every required child by id in order and throws a NullPointerException naming the first missing
 * one. No view in this layout is optional.
 */
package it.fenvezo.theinterpreter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.google.android.material.chip.Chip;

import androidx.viewbinding.ViewBindings;

import it.fenvezo.theinterpreter.R;

public final class Fragmenttab4Binding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Binding of the layout included under id ads4.
   */
  @NonNull
  public final Fragmenttab4adsBinding ads;

  @NonNull
  public final Chronometer chronometer;

  /**
   * Found under id excel. powerPointIcon and wordIcon come from ids power_point and word.
   */
  @NonNull
  public final ImageView excelIcon;

  @NonNull
  public final TextView filename;

  /**
   * Found under id open_file.
   */
  @NonNull
  public final Chip openFile;

  @NonNull
  public final ImageView powerPointIcon;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * The same object as rootView, because bind casts the root and passes it to both parameters.
   */
  @NonNull
  public final LinearLayout rootLayout;

  @NonNull
  public final Spinner spinnerTo;

  @NonNull
  public final ImageView wordIcon;

  public Fragmenttab4Binding(@NonNull LinearLayout rootView, @NonNull Fragmenttab4adsBinding ads,
      @NonNull Chronometer chronometer, @NonNull ImageView excelIcon, @NonNull TextView filename,
      @NonNull Chip openFile, @NonNull ImageView powerPointIcon, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout rootLayout, @NonNull Spinner spinnerTo, @NonNull ImageView wordIcon) {
    this.rootView = rootView;
    this.ads = ads;
    this.chronometer = chronometer;
    this.excelIcon = excelIcon;
    this.filename = filename;
    this.openFile = openFile;
    this.powerPointIcon = powerPointIcon;
    this.progressBar = progressBar;
    this.rootLayout = rootLayout;
    this.spinnerTo = spinnerTo;
    this.wordIcon = wordIcon;
  }

  /**
   * Returns rootView, the same LinearLayout held in rootLayout. The accessor here is named
   * getRootLayout.
   */
  @NonNull
  public LinearLayout getRootLayout() {
    return rootView;
  }

  @NonNull
  public static Fragmenttab4Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. When attachToParent is true, parent must not be null.
    View root = inflater.inflate(R.layout.fragmenttab4, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fragmenttab4Binding bind(@NonNull View rootView) {
    // id holds the last required view looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block to the exception, with id still set to
    // the id that failed.
    missingId: {
      id = R.id.ads4;
      View ads;
      if ((ads = ViewBindings.findChildViewById(rootView, id)) == null) {
        break missingId;
      }
      // Bound right away, so an include root that is not an AdView fails here with a
      // ClassCastException.
      Fragmenttab4adsBinding binding_ads = Fragmenttab4adsBinding.bind(ads);

      id = R.id.chronometer;
      Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.excel;
      ImageView excelIcon = ViewBindings.findChildViewById(rootView, id);
      if (excelIcon == null) {
        break missingId;
      }

      id = R.id.filename;
      TextView filename = ViewBindings.findChildViewById(rootView, id);
      if (filename == null) {
        break missingId;
      }

      id = R.id.open_file;
      Chip openFile = ViewBindings.findChildViewById(rootView, id);
      if (openFile == null) {
        break missingId;
      }

      id = R.id.power_point;
      ImageView powerPointIcon = ViewBindings.findChildViewById(rootView, id);
      if (powerPointIcon == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root itself, so no missing-id case. The cast throws ClassCastException if the root is
      // not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      id = R.id.spinnerTo;
      Spinner spinnerTo = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTo == null) {
        break missingId;
      }

      id = R.id.word;
      ImageView wordIcon = ViewBindings.findChildViewById(rootView, id);
      if (wordIcon == null) {
        break missingId;
      }

      // The root is cast again and also passed as rootLayout.
      return new Fragmenttab4Binding((LinearLayout) rootView, binding_ads, chronometer, excelIcon,
          filename, openFile, powerPointIcon, progressBar, rootLayout, spinnerTo, wordIcon);
    }
    // Reached only through a break. The numeric id is turned into its resource name for the
    // message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
