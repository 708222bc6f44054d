/*
 * Binds a LinearLayout-rooted bar to final fields for eight floating action buttons whose ids end
 * in 2. bind searches for them one by one in a fixed order and throws a NullPointerException
 * naming the first id that has no matching view. No inflate method exists here, so the root view
 * has to be inflated before bind is called.
 */
package it.fenvezo.theinterpreter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBindings;

import it.fenvezo.theinterpreter.R;

public final class ButtonBar2Binding {
  public final LinearLayout rootView;

  /**
   * The fields do not match their ids: this one is read from fabButtonClipboard2, messengerButton
   * from fabButtonfbMessenger2, qqButton from fabButtonqq2, whatsappButton from fabButtonwa2 and
   * wechatButton from fabButtonwechat2.
   */
  public final FloatingActionButton copyButton;

  public final FloatingActionButton fullscreenButton;

  public final FloatingActionButton repeatButton;

  public final FloatingActionButton shareTextButton;

  public final FloatingActionButton messengerButton;

  public final FloatingActionButton qqButton;

  public final FloatingActionButton whatsappButton;

  public final FloatingActionButton wechatButton;

  public ButtonBar2Binding(LinearLayout rootView, FloatingActionButton copyButton,
      FloatingActionButton fullscreenButton, FloatingActionButton repeatButton,
      FloatingActionButton shareTextButton, FloatingActionButton messengerButton,
      FloatingActionButton qqButton, FloatingActionButton whatsappButton,
      FloatingActionButton wechatButton) {
    this.rootView = rootView;
    this.copyButton = copyButton;
    this.fullscreenButton = fullscreenButton;
    this.repeatButton = repeatButton;
    this.shareTextButton = shareTextButton;
    this.messengerButton = messengerButton;
    this.qqButton = qqButton;
    this.whatsappButton = whatsappButton;
    this.wechatButton = wechatButton;
  }

  public static ButtonBar2Binding bind(View rootView) {
    // Updated before each lookup, so when a lookup fails it still holds the id of the absent view.
    int id;
    // Views are checked as clipboard, fullscreen, repeat, share, messenger, qq, wa, wechat; a
    // missing fabButtonShare2, for instance, stops the search at the fourth step with id equal to
    // R.id.fabButtonShare2.
    missingId: {
      id = R.id.fabButtonClipboard2;
      FloatingActionButton copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.fabButtonFullscreen2;
      FloatingActionButton fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.fabButtonRepeat2;
      FloatingActionButton repeatButton = ViewBindings.findChildViewById(rootView, id);
      if (repeatButton == null) {
        break missingId;
      }

      id = R.id.fabButtonShare2;
      FloatingActionButton shareTextButton = ViewBindings.findChildViewById(rootView, id);
      if (shareTextButton == null) {
        break missingId;
      }

      id = R.id.fabButtonfbMessenger2;
      FloatingActionButton messengerButton = ViewBindings.findChildViewById(rootView, id);
      if (messengerButton == null) {
        break missingId;
      }

      id = R.id.fabButtonqq2;
      FloatingActionButton qqButton = ViewBindings.findChildViewById(rootView, id);
      if (qqButton == null) {
        break missingId;
      }

      id = R.id.fabButtonwa2;
      FloatingActionButton whatsappButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsappButton == null) {
        break missingId;
      }

      id = R.id.fabButtonwechat2;
      FloatingActionButton wechatButton = ViewBindings.findChildViewById(rootView, id);
      if (wechatButton == null) {
        break missingId;
      }

      // Runs only after every one of the eight views was found; a root that is not a LinearLayout
      // makes this cast throw.
      return new ButtonBar2Binding((LinearLayout) rootView, copyButton, fullscreenButton,
          repeatButton, shareTextButton, messengerButton, qqButton, whatsappButton, wechatButton);
    }
    // Converts the int id to its package:type/entry name, so the example above gives a message
    // ending in id/fabButtonShare2.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
