/*
 * Binds the activity_main layout to its root CoordinatorLayout, a ViewPager and a TabLayout.
 * inflate creates the views and hands them to bind, which looks up each required id and fails with
 * a NullPointerException naming the first missing one.
 */
package it.fenvezo.theinterpreter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.coordinatorlayout.widget.CoordinatorLayout;
import androidx.viewpager.widget.ViewPager;

import com.google.android.material.tabs.TabLayout;

import androidx.viewbinding.ViewBindings;

import it.fenvezo.theinterpreter.R;

public final class ActivityMainBinding {
  public final CoordinatorLayout rootView;

  public final ViewPager pager;

  public final TabLayout tabs;

  public ActivityMainBinding(CoordinatorLayout rootView, ViewPager pager,
      TabLayout tabs) {
    this.rootView = rootView;
    this.pager = pager;
    this.tabs = tabs;
  }

  public CoordinatorLayout getRoot() {
    return rootView;
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater) {
    return inflate(inflater, null, false);
  }

  public static ActivityMainBinding inflate(LayoutInflater inflater, ViewGroup parent,
      boolean attachToParent) {
    // Inflated with attach false and added by hand afterwards, so passing attachToParent true
    // needs a non-null parent.
    View root = inflater.inflate(R.layout.activity_main, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  public static ActivityMainBinding bind(View rootView) {
    int id;
    // A break leaves id holding the lookup that failed, e.g. R.id.tabs when only the pager was
    // found.
    missingId: {
      id = R.id.pager;
      ViewPager pager = ViewBindings.findChildViewById(rootView, id);
      if (pager == null) {
        break missingId;
      }

      id = R.id.tabs;
      TabLayout tabs = ViewBindings.findChildViewById(rootView, id);
      if (tabs == null) {
        break missingId;
      }

      // The root must itself be a CoordinatorLayout; otherwise this cast throws.
      return new ActivityMainBinding((CoordinatorLayout) rootView, pager, tabs);
    }
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
