/*
 * Binds the fragmenttab3 layout: a RelativeLayout root with two floating action buttons, two
 * spinners, a progress bar, a scroll view and an included ad layout. inflate builds the tree
 * detached, adds it to the parent if asked, then calls bind. bind resolves each required child by
 * id in a fixed order and stops at the first one that is absent, naming its resource in a
 * NullPointerException. The included ad layout goes through its own binding class as soon as it is
 * found, and container reuses the root.
 */
package it.fenvezo.theinterpreter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.RelativeLayout;
import android.widget.Spinner;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.core.widget.NestedScrollView;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBindings;

import it.fenvezo.theinterpreter.R;

public final class Fragmenttab3Binding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Binding of the layout included under id ads3.
   */
  @NonNull
  public final Fragmenttab3adsBinding adContainer;

  @NonNull
  public final LinearLayout bottomlayout;

  /**
   * Found under id chat_list_view.
   */
  @NonNull
  public final LinearLayout cardsContainer;

  /**
   * The same object as rootView, because bind casts the root instead of looking up a child.
   */
  @NonNull
  public final RelativeLayout container;

  /**
   * Found under id fabButton1, while targetMicButton comes from fabButton2.
   */
  @NonNull
  public final FloatingActionButton sourceMicButton;

  @NonNull
  public final FloatingActionButton targetMicButton;

  /**
   * Found under id progress.
   */
  @NonNull
  public final ProgressBar listeningIndicator;

  @NonNull
  public final NestedScrollView scrollView;

  /**
   * Found under id spinner, while sourceLanguageSpinner comes from id spinnerFrom. The field order
   * is the reverse of the id names.
   */
  @NonNull
  public final Spinner targetLanguageSpinner;

  @NonNull
  public final Spinner sourceLanguageSpinner;

  public Fragmenttab3Binding(@NonNull RelativeLayout rootView, @NonNull Fragmenttab3adsBinding adContainer,
      @NonNull LinearLayout bottomlayout, @NonNull LinearLayout cardsContainer,
      @NonNull RelativeLayout container, @NonNull FloatingActionButton sourceMicButton,
      @NonNull FloatingActionButton targetMicButton, @NonNull ProgressBar listeningIndicator,
      @NonNull NestedScrollView scrollView, @NonNull Spinner targetLanguageSpinner,
      @NonNull Spinner sourceLanguageSpinner) {
    this.rootView = rootView;
    this.adContainer = adContainer;
    this.bottomlayout = bottomlayout;
    this.cardsContainer = cardsContainer;
    this.container = container;
    this.sourceMicButton = sourceMicButton;
    this.targetMicButton = targetMicButton;
    this.listeningIndicator = listeningIndicator;
    this.scrollView = scrollView;
    this.targetLanguageSpinner = targetLanguageSpinner;
    this.sourceLanguageSpinner = sourceLanguageSpinner;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fragmenttab3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflated detached. With attachToParent true, parent must not be null or addView throws.
    View root = inflater.inflate(R.layout.fragmenttab3, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  @NonNull
  public static Fragmenttab3Binding bind(@NonNull View rootView) {
    // id holds the last required view looked up, so a missing one can be named in the exception.
    int id;
    // Each missing view breaks out to the exception below with id still set to the id that failed.
    missingId: {
      id = R.id.ads3;
      View adContainer;
      if ((adContainer = ViewBindings.findChildViewById(rootView, id)) == null) {
        break missingId;
      }
      // Binding the include at once means an include root that is not an AdView fails here with a
      // ClassCastException.
      Fragmenttab3adsBinding binding_adContainer = Fragmenttab3adsBinding.bind(adContainer);

      id = R.id.bottomlayout;
      LinearLayout bottomlayout = ViewBindings.findChildViewById(rootView, id);
      if (bottomlayout == null) {
        break missingId;
      }

      id = R.id.chat_list_view;
      LinearLayout cardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardsContainer == null) {
        break missingId;
      }

      // No lookup and no missing-id case. The cast throws ClassCastException if the root is not a
      // RelativeLayout.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.fabButton1;
      FloatingActionButton sourceMicButton =
          ViewBindings.findChildViewById(rootView, id);
      if (sourceMicButton == null) {
        break missingId;
      }

      id = R.id.fabButton2;
      FloatingActionButton targetMicButton =
          ViewBindings.findChildViewById(rootView, id);
      if (targetMicButton == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar listeningIndicator = ViewBindings.findChildViewById(rootView, id);
      if (listeningIndicator == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner targetLanguageSpinner = ViewBindings.findChildViewById(rootView, id);
      if (targetLanguageSpinner == null) {
        break missingId;
      }

      id = R.id.spinnerFrom;
      Spinner sourceLanguageSpinner = ViewBindings.findChildViewById(rootView, id);
      if (sourceLanguageSpinner == null) {
        break missingId;
      }

      // The root is cast again and passed as both rootView and container.
      return new Fragmenttab3Binding((RelativeLayout) rootView, binding_adContainer, bottomlayout,
          cardsContainer, container, sourceMicButton, targetMicButton, listeningIndicator, scrollView, targetLanguageSpinner,
          sourceLanguageSpinner);
    }
    // getResourceName turns the failed numeric id into its resource name for the message.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
