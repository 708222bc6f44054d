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

/**
 * Binding for R.layout.fragmenttab3. The root must be a RelativeLayout, and container is that same
 * root.
 */
public final class Fragmenttab3Binding {
  @NonNull
  public final RelativeLayout rootView;

  /**
   * Nested ads binding. The view with ID ads3 must itself be an AdView.
   */
  @NonNull
  public final Fragmenttab3adsBinding ads3;

  @NonNull
  public final LinearLayout bottomlayout;

  @NonNull
  public final LinearLayout chatListView;

  @NonNull
  public final RelativeLayout container;

  @NonNull
  public final FloatingActionButton fabButton1;

  @NonNull
  public final FloatingActionButton fabButton2;

  @NonNull
  public final ProgressBar progress;

  @NonNull
  public final NestedScrollView scrollView;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final Spinner spinnerFrom;

  public Fragmenttab3Binding(@NonNull RelativeLayout rootView, @NonNull Fragmenttab3adsBinding ads3,
      @NonNull LinearLayout bottomlayout, @NonNull LinearLayout chatListView,
      @NonNull RelativeLayout container, @NonNull FloatingActionButton fabButton1,
      @NonNull FloatingActionButton fabButton2, @NonNull ProgressBar progress,
      @NonNull NestedScrollView scrollView, @NonNull Spinner spinner,
      @NonNull Spinner spinnerFrom) {
    this.rootView = rootView;
    this.ads3 = ads3;
    this.bottomlayout = bottomlayout;
    this.chatListView = chatListView;
    this.container = container;
    this.fabButton1 = fabButton1;
    this.fabButton2 = fabButton2;
    this.progress = progress;
    this.scrollView = scrollView;
    this.spinner = spinner;
    this.spinnerFrom = spinnerFrom;
  }

  @NonNull
  public RelativeLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fragmenttab3Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached here. Passing parent still lets the root take layout parameters
    // from it.
    View root = inflater.inflate(R.layout.fragmenttab3, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks required views in a fixed order and stops at the first one missing, which the exception
   * names. A view of the wrong type fails with ClassCastException instead.
   */
  @NonNull
  public static Fragmenttab3Binding bind(@NonNull View rootView) {
    // id holds the last required view looked up, so a missing one can be named in the exception.
    int id;
    // Every break leaves this block with id set to the missing view and falls through to the throw
    // below.
    missingId: {
      id = R.id.ads3;
      View ads3;
      if ((ads3 = ViewBindings.findChildViewById(rootView, id)) == null) {
        break missingId;
      }
      // A wrong type inside the ads layout fails here, before later views are checked.
      Fragmenttab3adsBinding binding_ads3 = Fragmenttab3adsBinding.bind(ads3);

      id = R.id.bottomlayout;
      LinearLayout bottomlayout = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (bottomlayout == null) {
        break missingId;
      }

      id = R.id.chat_list_view;
      LinearLayout chatListView = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (chatListView == null) {
        break missingId;
      }

      // container is the root itself, not a child lookup. A root that is not a RelativeLayout
      // fails here with ClassCastException.
      RelativeLayout container = (RelativeLayout) rootView;

      id = R.id.fabButton1;
      FloatingActionButton fabButton1 =
          (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabButton1 == null) {
        break missingId;
      }

      id = R.id.fabButton2;
      FloatingActionButton fabButton2 =
          (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabButton2 == null) {
        break missingId;
      }

      id = R.id.progress;
      ProgressBar progress = (ProgressBar) ViewBindings.findChildViewById(rootView, id);
      if (progress == null) {
        break missingId;
      }

      id = R.id.scrollView;
      NestedScrollView scrollView = (NestedScrollView) ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      id = R.id.spinner;
      Spinner spinner = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinnerFrom;
      Spinner spinnerFrom = (Spinner) ViewBindings.findChildViewById(rootView, id);
      if (spinnerFrom == null) {
        break missingId;
      }

      // rootView and container end up as the same RelativeLayout.
      return new Fragmenttab3Binding((RelativeLayout) rootView, binding_ads3, bottomlayout,
          chatListView, container, fabButton1, fabButton2, progress, scrollView, spinner,
          spinnerFrom);
    }
    // getResourceName throws Resources.NotFoundException for an ID that has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
