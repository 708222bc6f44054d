/*
 * Binds a layout whose root is a LinearLayout to final fields for eight floating action buttons
 * whose ids end in 1. bind looks them up in a fixed order and throws a NullPointerException naming
 * the first id it cannot find. No inflate method is offered, so the caller must supply a root that
 * is already inflated.
 */
package it.fenvezo.theinterpreter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBindings;

import it.fenvezo.theinterpreter.R;

public final class ButtonBar1Binding {
  public final LinearLayout rootView;

  /**
   * Field names differ from the layout ids: this one comes from fabButtonClipboard1,
   * messengerButton from fabButtonfbMessenger1, qqButton from fabButtonqq1, whatsappButton from
   * fabButtonwa1 and wechatButton from fabButtonwechat1.
   */
  public final FloatingActionButton copyButton;

  public final FloatingActionButton fullscreenButton;

  public final FloatingActionButton repeatButton;

  public final FloatingActionButton shareTextButton;

  public final FloatingActionButton messengerButton;

  public final FloatingActionButton qqButton;

  public final FloatingActionButton whatsappButton;

  public final FloatingActionButton wechatButton;

  public ButtonBar1Binding(LinearLayout rootView, FloatingActionButton copyButton,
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

  public static ButtonBar1Binding bind(View rootView) {
    // Holds the id currently being looked up, so after a break it names the missing view.
    int id;
    // Lookup order is clipboard, fullscreen, repeat, share, messenger, qq, wa, wechat; if
    // fabButtonRepeat1 is missing, id is R.id.fabButtonRepeat1 at the break and the later buttons
    // are never searched.
    missingId: {
      id = R.id.fabButtonClipboard1;
      FloatingActionButton copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.fabButtonFullscreen1;
      FloatingActionButton fullscreenButton = ViewBindings.findChildViewById(rootView, id);
      if (fullscreenButton == null) {
        break missingId;
      }

      id = R.id.fabButtonRepeat1;
      FloatingActionButton repeatButton = ViewBindings.findChildViewById(rootView, id);
      if (repeatButton == null) {
        break missingId;
      }

      id = R.id.fabButtonShare1;
      FloatingActionButton shareTextButton = ViewBindings.findChildViewById(rootView, id);
      if (shareTextButton == null) {
        break missingId;
      }

      id = R.id.fabButtonfbMessenger1;
      FloatingActionButton messengerButton = ViewBindings.findChildViewById(rootView, id);
      if (messengerButton == null) {
        break missingId;
      }

      id = R.id.fabButtonqq1;
      FloatingActionButton qqButton = ViewBindings.findChildViewById(rootView, id);
      if (qqButton == null) {
        break missingId;
      }

      id = R.id.fabButtonwa1;
      FloatingActionButton whatsappButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsappButton == null) {
        break missingId;
      }

      id = R.id.fabButtonwechat1;
      FloatingActionButton wechatButton = ViewBindings.findChildViewById(rootView, id);
      if (wechatButton == null) {
        break missingId;
      }

      // Reached only when all eight lookups succeeded; the root must be a LinearLayout or the cast
      // throws.
      return new ButtonBar1Binding((LinearLayout) rootView, copyButton, fullscreenButton,
          repeatButton, shareTextButton, messengerButton, qqButton, whatsappButton, wechatButton);
    }
    // getResourceName returns the package:type/entry form, so for the example above the message
    // ends in id/fabButtonRepeat1.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
