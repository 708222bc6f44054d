/*
 * Holds typed references to the views of the fragmenttab5 layout, whose root is a LinearLayout,
 * including nested bindings for included sub-layouts. A caller either inflates the layout through
 * inflate, which hands the new tree to bind, or passes an existing tree to bind directly. bind
 * looks up each required child by resource ID in a fixed order and stops at the first one not
 * found, throwing with that ID's resource name. When every view is found it passes them all to the
 * constructor, which only stores them in final fields.
 */
package it.fenvezo.theinterpreter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Chronometer;
import android.widget.HorizontalScrollView;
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

public final class Fragmenttab5Binding {
  /**
   * The view passed to bind, cast to LinearLayout; getRoot returns it.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Wraps the child with ID ads5, which its own binding treats as an AdView root.
   */
  @NonNull
  public final Fragmenttab5adsBinding adsBinding;

  @NonNull
  public final ImageView audioImage;

  @NonNull
  public final ButtonBar1Binding buttonBar1;

  @NonNull
  public final ButtonBar2Binding buttonBar2;

  @NonNull
  public final Chronometer chronometer;

  @NonNull
  public final HorizontalScrollView fabScrollView;

  @NonNull
  public final HorizontalScrollView fabScrollView2;

  @NonNull
  public final TextView filenameText;

  @NonNull
  public final Chip openFile;

  @NonNull
  public final ProgressBar progressBar;

  /**
   * Holds the same object as rootView, since bind casts the root view itself rather than looking
   * up a child for it.
   */
  @NonNull
  public final LinearLayout root;

  @NonNull
  public final Spinner spinnerFrom;

  @NonNull
  public final Spinner spinnerTo;

  @NonNull
  public final TextView transcriptionText;

  @NonNull
  public final TextView transcriptionDescription;

  @NonNull
  public final TextView translationText;

  @NonNull
  public final TextView translationDescription;

  /**
   * Stores each argument without checks; bind is the path that makes sure every reference passed
   * here is non-null.
   */
  public Fragmenttab5Binding(@NonNull LinearLayout rootView,
      @NonNull Fragmenttab5adsBinding adsBinding, @NonNull ImageView audioImage, @NonNull ButtonBar1Binding buttonBar1,
      @NonNull ButtonBar2Binding buttonBar2, @NonNull Chronometer chronometer,
      @NonNull HorizontalScrollView fabScrollView, @NonNull HorizontalScrollView fabScrollView2,
      @NonNull TextView filenameText, @NonNull Chip openFile, @NonNull ProgressBar progressBar,
      @NonNull LinearLayout root, @NonNull Spinner spinnerFrom, @NonNull Spinner spinnerTo,
      @NonNull TextView transcriptionText, @NonNull TextView transcriptionDescription,
      @NonNull TextView translationText, @NonNull TextView translationDescription) {
    this.rootView = rootView;
    this.adsBinding = adsBinding;
    this.audioImage = audioImage;
    this.buttonBar1 = buttonBar1;
    this.buttonBar2 = buttonBar2;
    this.chronometer = chronometer;
    this.fabScrollView = fabScrollView;
    this.fabScrollView2 = fabScrollView2;
    this.filenameText = filenameText;
    this.openFile = openFile;
    this.progressBar = progressBar;
    this.root = root;
    this.spinnerFrom = spinnerFrom;
    this.spinnerTo = spinnerTo;
    this.transcriptionText = transcriptionText;
    this.transcriptionDescription = transcriptionDescription;
    this.translationText = translationText;
    this.translationDescription = translationDescription;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates fragmenttab5 and binds it; attachToParent decides whether the new tree is also added
   * to parent.
   */
  @NonNull
  public static Fragmenttab5Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflating with attach set to false returns the layout's own root rather than parent, which
    // bind needs; the tree is then added by hand only when asked.
    View root = inflater.inflate(R.layout.fragmenttab5, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fragmenttab5Binding bind(@NonNull View rootView) {
    int id;
    // Each lookup sets id first, so a break out of this block leaves id naming the view that was
    // missing, and the code after the block can report it.
    missingId: {
      id = R.id.ads5;
      View adsBinding;
      adsBinding = ViewBindings.findChildViewById(rootView, id);
      if (adsBinding == null) {
        break missingId;
      }
      // The found child is bound as the root of its own layout before the next lookup; if it is
      // not an AdView, the cast inside that bind throws.
      Fragmenttab5adsBinding binding_adsBinding = Fragmenttab5adsBinding.bind(adsBinding);

      id = R.id.audio;
      ImageView audioImage = ViewBindings.findChildViewById(rootView, id);
      if (audioImage == null) {
        break missingId;
      }

      id = R.id.barra;
      View buttonBar1;
      buttonBar1 = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar1 == null) {
        break missingId;
      }
      // The barra and barra2 children are each wrapped by their own binding classes, just as ads5
      // is.
      ButtonBar1Binding binding_buttonBar1 = ButtonBar1Binding.bind(buttonBar1);

      id = R.id.barra2;
      View buttonBar2;
      buttonBar2 = ViewBindings.findChildViewById(rootView, id);
      if (buttonBar2 == null) {
        break missingId;
      }
      ButtonBar2Binding binding_buttonBar2 = ButtonBar2Binding.bind(buttonBar2);

      id = R.id.chronometer;
      Chronometer chronometer = ViewBindings.findChildViewById(rootView, id);
      if (chronometer == null) {
        break missingId;
      }

      id = R.id.fabScrollView;
      HorizontalScrollView fabScrollView = ViewBindings.findChildViewById(rootView, id);
      if (fabScrollView == null) {
        break missingId;
      }

      id = R.id.fabScrollView2;
      HorizontalScrollView fabScrollView2 = ViewBindings.findChildViewById(rootView, id);
      if (fabScrollView2 == null) {
        break missingId;
      }

      id = R.id.filename;
      TextView filenameText = ViewBindings.findChildViewById(rootView, id);
      if (filenameText == null) {
        break missingId;
      }

      id = R.id.open_file;
      Chip openFile = ViewBindings.findChildViewById(rootView, id);
      if (openFile == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      ProgressBar progressBar = ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      // The root needs no lookup; it is cast to LinearLayout here, and a root of another type
      // makes the cast throw.
      LinearLayout root = (LinearLayout) rootView;

      id = R.id.spinnerFrom;
      Spinner spinnerFrom = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFrom == null) {
        break missingId;
      }

      id = R.id.spinnerTo;
      Spinner spinnerTo = ViewBindings.findChildViewById(rootView, id);
      if (spinnerTo == null) {
        break missingId;
      }

      id = R.id.transcription;
      TextView transcriptionText = ViewBindings.findChildViewById(rootView, id);
      if (transcriptionText == null) {
        break missingId;
      }

      id = R.id.transcription_description;
      TextView transcriptionDescription = ViewBindings.findChildViewById(rootView, id);
      if (transcriptionDescription == null) {
        break missingId;
      }

      id = R.id.translation;
      TextView translationText = ViewBindings.findChildViewById(rootView, id);
      if (translationText == null) {
        break missingId;
      }

      id = R.id.translation_description;
      TextView translationDescription = ViewBindings.findChildViewById(rootView, id);
      if (translationDescription == null) {
        break missingId;
      }

      // Reached only when every lookup above found its view.
      return new Fragmenttab5Binding((LinearLayout) rootView, binding_adsBinding, audioImage, binding_buttonBar1,
          binding_buttonBar2, chronometer, fabScrollView, fabScrollView2, filenameText, openFile,
          progressBar, root, spinnerFrom, spinnerTo, transcriptionText, transcriptionDescription,
          translationText, translationDescription);
    }
    // Turns the numeric ID into its resource name in the package:type/entry form, so the message
    // names the missing view.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
