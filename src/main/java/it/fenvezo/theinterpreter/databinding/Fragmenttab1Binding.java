/*
 * Holds typed references to the views of the fragmenttab1 layout, so callers never look them up by
 * id themselves. inflate builds the view tree from the layout resource and hands its root to bind.
 * bind finds each child by id, wraps the two included sub-layouts in their own binding objects,
 * and passes everything to the constructor in one call. A missing required view stops binding with
 * a NullPointerException that names its id, while three views may be null. The binding keeps no
 * other state, so it describes only the one view tree it was built from.
 */
package it.fenvezo.theinterpreter.databinding;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;
import android.widget.MultiAutoCompleteTextView;
import android.widget.RelativeLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.appcompat.widget.AppCompatButton;
import androidx.appcompat.widget.AppCompatTextView;

import com.github.ybq.android.spinkit.SpinKitView;
import com.google.android.ads.nativetemplates.TemplateView;
import com.google.android.material.chip.Chip;
import com.google.android.material.floatingactionbutton.FloatingActionButton;

import androidx.viewbinding.ViewBindings;

import it.fenvezo.theinterpreter.R;

public final class Fragmenttab1Binding {
  @NonNull
  public final LinearLayout rootView;

  /**
   * Binding of the layout included under id ads1, built by Fragmenttab1adsBinding.bind from the
   * view found there.
   */
  @NonNull
  public final Fragmenttab1adsBinding adLayout;

  @NonNull
  public final LinearLayout barrabottoni;

  /**
   * Found under id claim_gems, so searching the layout for the field name will not find it.
   */
  @NonNull
  public final TextView adsCard;

  /**
   * Found under id claim_price.
   */
  @NonNull
  public final AppCompatButton claimPrizeButton;

  /**
   * Found under id exampleRoot.
   */
  @NonNull
  public final LinearLayout cardsContainer;

  @NonNull
  public final FloatingActionButton cameraButton;

  @NonNull
  public final FloatingActionButton fabButtonChange;

  @NonNull
  public final FloatingActionButton clearButton;

  /**
   * Found under id fabButtonRepeatOri.
   */
  @NonNull
  public final FloatingActionButton repeatSourceButton;

  @NonNull
  public final FloatingActionButton fabButtonSpeak;

  @NonNull
  public final FloatingActionButton translateButton;

  @NonNull
  public final HorizontalScrollView scrollView;

  /**
   * Null when the inflated layout has no view with id horizontalScrollView2, so callers must check
   * before use.
   */
  @Nullable
  public final HorizontalScrollView horizontalScrollView2;

  @NonNull
  public final Chip imagePlay;

  /**
   * Binding of the layout included under id includedLayout; the view found there is handed to
   * ButtonBarBinding.bind as a plain View.
   */
  @NonNull
  public final ButtonBarBinding actions;

  /**
   * Found under id mytemplatetab1.
   */
  @NonNull
  public final TemplateView templateView;

  /**
   * Found under ids offline_source and offline_target for the from and to chips.
   */
  @NonNull
  public final Chip offlineFromChip;

  @NonNull
  public final Chip offlineToChip;

  /**
   * Null when the inflated layout has no view with id output.
   */
  @Nullable
  public final RelativeLayout output;

  @NonNull
  public final Chip pointsChip;

  /**
   * Found under id points_label, while pointsChip comes from id points.
   */
  @NonNull
  public final AppCompatTextView adsLabel;

  @NonNull
  public final SpinKitView progressView;

  /**
   * Ids recent, recent2 and recent3 fill recentToChip1 to recentToChip3 in that order.
   */
  @NonNull
  public final Chip recentToChip1;

  @NonNull
  public final Chip recentToChip2;

  @NonNull
  public final Chip recentToChip3;

  /**
   * Ids recentFrom, recentFrom2 and recentFrom3 fill recentFromChip1 to recentFromChip3 in that
   * order.
   */
  @NonNull
  public final Chip recentFromChip1;

  @NonNull
  public final Chip recentFromChip2;

  @NonNull
  public final Chip recentFromChip3;

  /**
   * Found under id reward_button.
   */
  @NonNull
  public final AppCompatButton rewardedAdButton;

  /**
   * The same object as rootView, because bind casts the root and passes it to both parameters.
   */
  @NonNull
  public final LinearLayout rootLayout;

  /**
   * Null when the inflated layout has no view with id rootbase.
   */
  @Nullable
  public final LinearLayout rootbase;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final Spinner spinnerFrom;

  @NonNull
  public final MultiAutoCompleteTextView testoDaTradurre;

  /**
   * Found under id testoTradotto.
   */
  @NonNull
  public final EditText translatedText;

  /**
   * Only stores what it is given and checks nothing, so the non-null guarantees on the fields hold
   * only for objects built through bind.
   */
  public Fragmenttab1Binding(@NonNull LinearLayout rootView, @NonNull Fragmenttab1adsBinding adLayout,
      @NonNull LinearLayout barrabottoni, @NonNull TextView adsCard,
      @NonNull AppCompatButton claimPrizeButton, @NonNull LinearLayout cardsContainer,
      @NonNull FloatingActionButton cameraButton, @NonNull FloatingActionButton fabButtonChange,
      @NonNull FloatingActionButton clearButton,
      @NonNull FloatingActionButton repeatSourceButton,
      @NonNull FloatingActionButton fabButtonSpeak,
      @NonNull FloatingActionButton translateButton,
      @NonNull HorizontalScrollView scrollView,
      @Nullable HorizontalScrollView horizontalScrollView2, @NonNull Chip imagePlay,
      @NonNull ButtonBarBinding actions, @NonNull TemplateView templateView,
      @NonNull Chip offlineFromChip, @NonNull Chip offlineToChip, @Nullable RelativeLayout output,
      @NonNull Chip pointsChip, @NonNull AppCompatTextView adsLabel,
      @NonNull SpinKitView progressView, @NonNull Chip recentToChip1, @NonNull Chip recentToChip2,
      @NonNull Chip recentToChip3, @NonNull Chip recentFromChip1, @NonNull Chip recentFromChip2,
      @NonNull Chip recentFromChip3, @NonNull AppCompatButton rewardedAdButton,
      @NonNull LinearLayout rootLayout, @Nullable LinearLayout rootbase, @NonNull Spinner spinner,
      @NonNull Spinner spinnerFrom, @NonNull MultiAutoCompleteTextView testoDaTradurre,
      @NonNull EditText translatedText) {
    this.rootView = rootView;
    this.adLayout = adLayout;
    this.barrabottoni = barrabottoni;
    this.adsCard = adsCard;
    this.claimPrizeButton = claimPrizeButton;
    this.cardsContainer = cardsContainer;
    this.cameraButton = cameraButton;
    this.fabButtonChange = fabButtonChange;
    this.clearButton = clearButton;
    this.repeatSourceButton = repeatSourceButton;
    this.fabButtonSpeak = fabButtonSpeak;
    this.translateButton = translateButton;
    this.scrollView = scrollView;
    this.horizontalScrollView2 = horizontalScrollView2;
    this.imagePlay = imagePlay;
    this.actions = actions;
    this.templateView = templateView;
    this.offlineFromChip = offlineFromChip;
    this.offlineToChip = offlineToChip;
    this.output = output;
    this.pointsChip = pointsChip;
    this.adsLabel = adsLabel;
    this.progressView = progressView;
    this.recentToChip1 = recentToChip1;
    this.recentToChip2 = recentToChip2;
    this.recentToChip3 = recentToChip3;
    this.recentFromChip1 = recentFromChip1;
    this.recentFromChip2 = recentFromChip2;
    this.recentFromChip3 = recentFromChip3;
    this.rewardedAdButton = rewardedAdButton;
    this.rootLayout = rootLayout;
    this.rootbase = rootbase;
    this.spinner = spinner;
    this.spinnerFrom = spinnerFrom;
    this.testoDaTradurre = testoDaTradurre;
    this.translatedText = translatedText;
  }

  /**
   * Returns the layout's outermost view, the same LinearLayout that rootLayout holds.
   */
  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  @NonNull
  public static Fragmenttab1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // Inflates detached so that parent only supplies layout parameters. When attachToParent is
    // true, parent must not be null or addView below throws.
    View root = inflater.inflate(R.layout.fragmenttab1, parent, false);
    if (attachToParent) {
      parent.addView(root);
    }
    // Binding happens after any attach, and both paths resolve views from the same tree.
    return bind(root);
  }

  @NonNull
  public static Fragmenttab1Binding bind(@NonNull View rootView) {
    // id holds the last required view looked up, so a missing one can be named in the exception.
    int id;
    // Each failed lookup breaks out of this labeled block to the exception below, so the return
    // inside the block is reached only when all required views were found.
    missingId: {
      id = R.id.ads1;
      View adLayout;
      if ((adLayout = ViewBindings.findChildViewById(rootView, id)) == null) {
        break missingId;
      }
      // The include is bound as soon as it is found, so a root of the wrong type there fails here
      // with a ClassCastException.
      Fragmenttab1adsBinding binding_ads1 = Fragmenttab1adsBinding.bind(adLayout);

      id = R.id.barrabottoni;
      LinearLayout barrabottoni = ViewBindings.findChildViewById(rootView, id);
      if (barrabottoni == null) {
        break missingId;
      }

      id = R.id.claim_gems;
      TextView adsCard = ViewBindings.findChildViewById(rootView, id);
      if (adsCard == null) {
        break missingId;
      }

      id = R.id.claim_price;
      AppCompatButton claimPrizeButton = ViewBindings.findChildViewById(rootView, id);
      if (claimPrizeButton == null) {
        break missingId;
      }

      id = R.id.exampleRoot;
      LinearLayout cardsContainer = ViewBindings.findChildViewById(rootView, id);
      if (cardsContainer == null) {
        break missingId;
      }

      id = R.id.fabButtonCamera;
      FloatingActionButton cameraButton =
          ViewBindings.findChildViewById(rootView, id);
      if (cameraButton == null) {
        break missingId;
      }

      id = R.id.fabButtonChange;
      FloatingActionButton fabButtonChange =
          ViewBindings.findChildViewById(rootView, id);
      if (fabButtonChange == null) {
        break missingId;
      }

      id = R.id.fabButtonClear;
      FloatingActionButton clearButton =
          ViewBindings.findChildViewById(rootView, id);
      if (clearButton == null) {
        break missingId;
      }

      id = R.id.fabButtonRepeatOri;
      FloatingActionButton repeatSourceButton =
          ViewBindings.findChildViewById(rootView, id);
      if (repeatSourceButton == null) {
        break missingId;
      }

      id = R.id.fabButtonSpeak;
      FloatingActionButton fabButtonSpeak =
          ViewBindings.findChildViewById(rootView, id);
      if (fabButtonSpeak == null) {
        break missingId;
      }

      id = R.id.fabButtonTranslate;
      FloatingActionButton translateButton =
          ViewBindings.findChildViewById(rootView, id);
      if (translateButton == null) {
        break missingId;
      }

      id = R.id.fabScrollView;
      HorizontalScrollView scrollView =
          ViewBindings.findChildViewById(rootView, id);
      if (scrollView == null) {
        break missingId;
      }

      // Not present in every layout variant, so it may be null.
      HorizontalScrollView horizontalScrollView2 =
          ViewBindings.findChildViewById(rootView, R.id.horizontalScrollView2);

      id = R.id.imagePlay;
      Chip imagePlay = ViewBindings.findChildViewById(rootView, id);
      if (imagePlay == null) {
        break missingId;
      }

      id = R.id.includedLayout;
      // Kept as a plain View because its children are resolved by the included layout's own
      // binding, not here.
      View actions = ViewBindings.findChildViewById(rootView, id);
      if (actions == null) {
        break missingId;
      }
      ButtonBarBinding binding_includedLayout = ButtonBarBinding.bind(actions);

      id = R.id.mytemplatetab1;
      TemplateView templateView = ViewBindings.findChildViewById(rootView, id);
      if (templateView == null) {
        break missingId;
      }

      id = R.id.offline_source;
      Chip offlineFromChip = ViewBindings.findChildViewById(rootView, id);
      if (offlineFromChip == null) {
        break missingId;
      }

      id = R.id.offline_target;
      Chip offlineToChip = ViewBindings.findChildViewById(rootView, id);
      if (offlineToChip == null) {
        break missingId;
      }

      // Not present in every layout variant, so it may be null.
      RelativeLayout output = ViewBindings.findChildViewById(rootView, R.id.output);

      id = R.id.points;
      Chip pointsChip = ViewBindings.findChildViewById(rootView, id);
      if (pointsChip == null) {
        break missingId;
      }

      id = R.id.points_label;
      AppCompatTextView adsLabel = ViewBindings.findChildViewById(rootView, id);
      if (adsLabel == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      SpinKitView progressView = ViewBindings.findChildViewById(rootView, id);
      if (progressView == null) {
        break missingId;
      }

      id = R.id.recent;
      Chip recentToChip1 = ViewBindings.findChildViewById(rootView, id);
      if (recentToChip1 == null) {
        break missingId;
      }

      id = R.id.recent2;
      Chip recentToChip2 = ViewBindings.findChildViewById(rootView, id);
      if (recentToChip2 == null) {
        break missingId;
      }

      id = R.id.recent3;
      Chip recentToChip3 = ViewBindings.findChildViewById(rootView, id);
      if (recentToChip3 == null) {
        break missingId;
      }

      id = R.id.recentFrom;
      Chip recentFromChip1 = ViewBindings.findChildViewById(rootView, id);
      if (recentFromChip1 == null) {
        break missingId;
      }

      id = R.id.recentFrom2;
      Chip recentFromChip2 = ViewBindings.findChildViewById(rootView, id);
      if (recentFromChip2 == null) {
        break missingId;
      }

      id = R.id.recentFrom3;
      Chip recentFromChip3 = ViewBindings.findChildViewById(rootView, id);
      if (recentFromChip3 == null) {
        break missingId;
      }

      id = R.id.reward_button;
      AppCompatButton rewardedAdButton = ViewBindings.findChildViewById(rootView, id);
      if (rewardedAdButton == null) {
        break missingId;
      }

      // The root itself, so there is no lookup and no missing-id case. The cast throws
      // ClassCastException if the layout root is not a LinearLayout.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // Not present in every layout variant, so it may be null.
      LinearLayout rootbase = ViewBindings.findChildViewById(rootView, R.id.rootbase);

      id = R.id.spinner;
      Spinner spinner = ViewBindings.findChildViewById(rootView, id);
      if (spinner == null) {
        break missingId;
      }

      id = R.id.spinnerFrom;
      Spinner spinnerFrom = ViewBindings.findChildViewById(rootView, id);
      if (spinnerFrom == null) {
        break missingId;
      }

      id = R.id.testoDaTradurre;
      MultiAutoCompleteTextView testoDaTradurre =
          ViewBindings.findChildViewById(rootView, id);
      if (testoDaTradurre == null) {
        break missingId;
      }

      id = R.id.testoTradotto;
      EditText translatedText = ViewBindings.findChildViewById(rootView, id);
      if (translatedText == null) {
        break missingId;
      }

      // rootView is cast again here and also passed as rootLayout, so the two fields always refer
      // to the same object.
      return new Fragmenttab1Binding((LinearLayout) rootView, binding_ads1, barrabottoni,
          adsCard, claimPrizeButton, cardsContainer, cameraButton, fabButtonChange, clearButton,
          repeatSourceButton, fabButtonSpeak, translateButton, scrollView,
          horizontalScrollView2, imagePlay, binding_includedLayout, templateView, offlineFromChip,
          offlineToChip, output, pointsChip, adsLabel, progressView, recentToChip1, recentToChip2, recentToChip3,
          recentFromChip1, recentFromChip2, recentFromChip3, rewardedAdButton, rootLayout, rootbase, spinner,
          spinnerFrom, testoDaTradurre, translatedText);
    }
    // Reached only through a break. getResourceName turns the numeric id into its resource name,
    // so a missing reward_button is reported by that name, not by an integer.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as a NullPointerException, so a caller handling this failure has
    // to catch that type.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
