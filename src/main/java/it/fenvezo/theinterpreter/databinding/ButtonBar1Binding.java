package it.fenvezo.theinterpreter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBindings;

import it.fenvezo.theinterpreter.R;

/**
 * Binding for a bar of eight floating action buttons whose ids end in 1. The root view itself is
 * the LinearLayout.
 */
public final class ButtonBar1Binding {
  public final LinearLayout rootView;

  public final FloatingActionButton clipboardButton;

  public final FloatingActionButton fullscreenButton;

  public final FloatingActionButton repeatButton;

  public final FloatingActionButton shareButton;

  public final FloatingActionButton fbMessengerButton;

  public final FloatingActionButton qqButton;

  public final FloatingActionButton waButton;

  public final FloatingActionButton wechatButton;

  public ButtonBar1Binding(LinearLayout rootView, FloatingActionButton clipboardButton,
      FloatingActionButton fullscreenButton, FloatingActionButton repeatButton,
      FloatingActionButton shareButton, FloatingActionButton fbMessengerButton,
      FloatingActionButton qqButton, FloatingActionButton waButton,
      FloatingActionButton wechatButton) {
    this.rootView = rootView;
    this.clipboardButton = clipboardButton;
    this.fullscreenButton = fullscreenButton;
    this.repeatButton = repeatButton;
    this.shareButton = shareButton;
    this.fbMessengerButton = fbMessengerButton;
    this.qqButton = qqButton;
    this.waButton = waButton;
    this.wechatButton = wechatButton;
  }

  /**
   * All eight buttons are required and are looked up in field order. id always holds the last id
   * tried, so the exception names the first missing button. Nothing is built if any one of them is
   * absent.
   */
  public static ButtonBar1Binding bind(View rootView) {
    int id;
    missingId: {
      id = R.id.fabButtonClipboard1;
      FloatingActionButton clipboardButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (clipboardButton == null) {
        break missingId;
      }

      id = R.id.fabButtonFullscreen1;
      FloatingActionButton fullscreenButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.fabButtonRepeat1;
      FloatingActionButton repeatButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (repeatButton == null) {
        break missingId;
      }

      id = R.id.fabButtonShare1;
      FloatingActionButton shareButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.fabButtonfbMessenger1;
      FloatingActionButton fbMessengerButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fbMessengerButton == null) {
        break missingId;
      }

      id = R.id.fabButtonqq1;
      FloatingActionButton qqButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (qqButton == null) {
        break missingId;
      }

      id = R.id.fabButtonwa1;
      FloatingActionButton waButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (waButton == null) {
        break missingId;
      }

      id = R.id.fabButtonwechat1;
      FloatingActionButton wechatButton = (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (wechatButton == null) {
        break missingId;
      }

      // The cast requires rootView to be a LinearLayout, otherwise a ClassCastException is thrown
      // even when every button was found.
      return new ButtonBar1Binding((LinearLayout) rootView, clipboardButton, fullscreenButton,
          repeatButton, shareButton, fbMessengerButton, qqButton, waButton, wechatButton);
    }
    // Turns the numeric id into its resource name so the error message identifies the missing view
    // from the layout.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
