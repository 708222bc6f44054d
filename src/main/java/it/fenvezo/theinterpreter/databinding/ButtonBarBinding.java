/*
 * Binds a LinearLayout-rooted bar to final fields for nine floating action buttons whose ids have
 * no numeric suffix; unlike the numbered bars, it also has a save button. bind checks each id in a
 * fixed order and throws a NullPointerException naming the first absent one. There is no inflate
 * method, so the root view must be inflated elsewhere and passed in.
 */
package it.fenvezo.theinterpreter.databinding;

import android.view.View;
import android.widget.LinearLayout;

import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBindings;

import it.fenvezo.theinterpreter.R;

public final class ButtonBarBinding {
  public final LinearLayout rootView;

  /**
   * Only fabButtonFullscreen keeps its layout id as its field name; this field comes from
   * fabButtonClipboard, shareButton from fabButtonShare, messengerButton from
   * fabButtonfbMessenger, qqButton from fabButtonqq, whatsappButton from fabButtonwa and
   * wechatButton from fabButtonwechat.
   */
  public final FloatingActionButton copyButton;

  public final FloatingActionButton fabButtonFullscreen;

  public final FloatingActionButton repeatButton;

  public final FloatingActionButton saveButton;

  public final FloatingActionButton shareButton;

  public final FloatingActionButton messengerButton;

  public final FloatingActionButton qqButton;

  public final FloatingActionButton whatsappButton;

  public final FloatingActionButton wechatButton;

  public ButtonBarBinding(LinearLayout rootView, FloatingActionButton copyButton,
      FloatingActionButton fabButtonFullscreen, FloatingActionButton repeatButton,
      FloatingActionButton saveButton, FloatingActionButton shareButton,
      FloatingActionButton messengerButton, FloatingActionButton qqButton,
      FloatingActionButton whatsappButton, FloatingActionButton wechatButton) {
    this.rootView = rootView;
    this.copyButton = copyButton;
    this.fabButtonFullscreen = fabButtonFullscreen;
    this.repeatButton = repeatButton;
    this.saveButton = saveButton;
    this.shareButton = shareButton;
    this.messengerButton = messengerButton;
    this.qqButton = qqButton;
    this.whatsappButton = whatsappButton;
    this.wechatButton = wechatButton;
  }

  public static ButtonBarBinding bind(View rootView) {
    // After a break, this still holds the id that was being searched for.
    int id;
    // The order is clipboard, fullscreen, repeat, save, share, messenger, qq, wa, wechat; for
    // example, a missing fabButtonSave stops the search at the fourth lookup with id set to
    // R.id.fabButtonSave.
    missingId: {
      id = R.id.fabButtonClipboard;
      FloatingActionButton copyButton = ViewBindings.findChildViewById(rootView, id);
      if (copyButton == null) {
        break missingId;
      }

      id = R.id.fabButtonFullscreen;
      FloatingActionButton fabButtonFullscreen = ViewBindings.findChildViewById(rootView, id);
      if (fabButtonFullscreen == null) {
        break missingId;
      }

      id = R.id.fabButtonRepeat;
      FloatingActionButton repeatButton = ViewBindings.findChildViewById(rootView, id);
      if (repeatButton == null) {
        break missingId;
      }

      id = R.id.fabButtonSave;
      FloatingActionButton saveButton = ViewBindings.findChildViewById(rootView, id);
      if (saveButton == null) {
        break missingId;
      }

      id = R.id.fabButtonShare;
      FloatingActionButton shareButton = ViewBindings.findChildViewById(rootView, id);
      if (shareButton == null) {
        break missingId;
      }

      id = R.id.fabButtonfbMessenger;
      FloatingActionButton messengerButton = ViewBindings.findChildViewById(rootView, id);
      if (messengerButton == null) {
        break missingId;
      }

      id = R.id.fabButtonqq;
      FloatingActionButton qqButton = ViewBindings.findChildViewById(rootView, id);
      if (qqButton == null) {
        break missingId;
      }

      id = R.id.fabButtonwa;
      FloatingActionButton whatsappButton = ViewBindings.findChildViewById(rootView, id);
      if (whatsappButton == null) {
        break missingId;
      }

      id = R.id.fabButtonwechat;
      FloatingActionButton wechatButton = ViewBindings.findChildViewById(rootView, id);
      if (wechatButton == null) {
        break missingId;
      }

      // Only reached when all nine views were found; the root must be a LinearLayout, otherwise
      // the cast throws.
      return new ButtonBarBinding((LinearLayout) rootView, copyButton, fabButtonFullscreen,
          repeatButton, saveButton, shareButton, messengerButton, qqButton, whatsappButton,
          wechatButton);
    }
    // Resolves the int id to its package:type/entry name, so the example above yields a message
    // ending in id/fabButtonSave; the exception type is NullPointerException even though nothing
    // is dereferenced here.
    String missingId = rootView.getResources().getResourceName(id);
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
