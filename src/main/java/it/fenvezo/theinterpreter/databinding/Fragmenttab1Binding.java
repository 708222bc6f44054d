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
  /**
   * bind also passes this same object as rootLayout, so both fields refer to one LinearLayout.
   */
  @NonNull
  public final LinearLayout rootView;

  /**
   * Binding of the nested ads layout. The view with ID ads1 must itself be an AdView.
   */
  @NonNull
  public final Fragmenttab1adsBinding ads1;

  @NonNull
  public final LinearLayout barrabottoni;

  @NonNull
  public final TextView claimGems;

  @NonNull
  public final AppCompatButton claimPrice;

  @NonNull
  public final LinearLayout exampleRoot;

  @NonNull
  public final FloatingActionButton fabButtonCamera;

  @NonNull
  public final FloatingActionButton fabButtonChange;

  @NonNull
  public final FloatingActionButton fabButtonClear;

  @NonNull
  public final FloatingActionButton fabButtonRepeatOri;

  @NonNull
  public final FloatingActionButton fabButtonSpeak;

  @NonNull
  public final FloatingActionButton fabButtonTranslate;

  @NonNull
  public final HorizontalScrollView fabScrollView;

  @Nullable
  public final HorizontalScrollView horizontalScrollView2;

  @NonNull
  public final Chip imagePlay;

  /**
   * Built by ButtonBarBinding.bind from the view with ID includedLayout.
   */
  @NonNull
  public final ButtonBarBinding includedLayout;

  @NonNull
  public final TemplateView templateView;

  @NonNull
  public final Chip offlineSource;

  @NonNull
  public final Chip offlineTarget;

  @Nullable
  public final RelativeLayout output;

  @NonNull
  public final Chip points;

  @NonNull
  public final AppCompatTextView pointsLabel;

  @NonNull
  public final SpinKitView progressBar;

  @NonNull
  public final Chip recent;

  @NonNull
  public final Chip recent2;

  @NonNull
  public final Chip recent3;

  @NonNull
  public final Chip recentFrom;

  @NonNull
  public final Chip recentFrom2;

  @NonNull
  public final Chip recentFrom3;

  @NonNull
  public final AppCompatButton rewardButton;

  @NonNull
  public final LinearLayout rootLayout;

  @Nullable
  public final LinearLayout rootbase;

  @NonNull
  public final Spinner spinner;

  @NonNull
  public final Spinner spinnerFrom;

  @NonNull
  public final MultiAutoCompleteTextView testoDaTradurre;

  @NonNull
  public final EditText testoTradotto;

  /**
   * Stores the references as given, with no checks. Callers other than bind must keep the
   * nullability rules themselves.
   */
  public Fragmenttab1Binding(@NonNull LinearLayout rootView, @NonNull Fragmenttab1adsBinding ads1,
      @NonNull LinearLayout barrabottoni, @NonNull TextView claimGems,
      @NonNull AppCompatButton claimPrice, @NonNull LinearLayout exampleRoot,
      @NonNull FloatingActionButton fabButtonCamera, @NonNull FloatingActionButton fabButtonChange,
      @NonNull FloatingActionButton fabButtonClear,
      @NonNull FloatingActionButton fabButtonRepeatOri,
      @NonNull FloatingActionButton fabButtonSpeak,
      @NonNull FloatingActionButton fabButtonTranslate,
      @NonNull HorizontalScrollView fabScrollView,
      @Nullable HorizontalScrollView horizontalScrollView2, @NonNull Chip imagePlay,
      @NonNull ButtonBarBinding includedLayout, @NonNull TemplateView templateView,
      @NonNull Chip offlineSource, @NonNull Chip offlineTarget, @Nullable RelativeLayout output,
      @NonNull Chip points, @NonNull AppCompatTextView pointsLabel,
      @NonNull SpinKitView progressBar, @NonNull Chip recent, @NonNull Chip recent2,
      @NonNull Chip recent3, @NonNull Chip recentFrom, @NonNull Chip recentFrom2,
      @NonNull Chip recentFrom3, @NonNull AppCompatButton rewardButton,
      @NonNull LinearLayout rootLayout, @Nullable LinearLayout rootbase, @NonNull Spinner spinner,
      @NonNull Spinner spinnerFrom, @NonNull MultiAutoCompleteTextView testoDaTradurre,
      @NonNull EditText testoTradotto) {
    this.rootView = rootView;
    this.ads1 = ads1;
    this.barrabottoni = barrabottoni;
    this.claimGems = claimGems;
    this.claimPrice = claimPrice;
    this.exampleRoot = exampleRoot;
    this.fabButtonCamera = fabButtonCamera;
    this.fabButtonChange = fabButtonChange;
    this.fabButtonClear = fabButtonClear;
    this.fabButtonRepeatOri = fabButtonRepeatOri;
    this.fabButtonSpeak = fabButtonSpeak;
    this.fabButtonTranslate = fabButtonTranslate;
    this.fabScrollView = fabScrollView;
    this.horizontalScrollView2 = horizontalScrollView2;
    this.imagePlay = imagePlay;
    this.includedLayout = includedLayout;
    this.templateView = templateView;
    this.offlineSource = offlineSource;
    this.offlineTarget = offlineTarget;
    this.output = output;
    this.points = points;
    this.pointsLabel = pointsLabel;
    this.progressBar = progressBar;
    this.recent = recent;
    this.recent2 = recent2;
    this.recent3 = recent3;
    this.recentFrom = recentFrom;
    this.recentFrom2 = recentFrom2;
    this.recentFrom3 = recentFrom3;
    this.rewardButton = rewardButton;
    this.rootLayout = rootLayout;
    this.rootbase = rootbase;
    this.spinner = spinner;
    this.spinnerFrom = spinnerFrom;
    this.testoDaTradurre = testoDaTradurre;
    this.testoTradotto = testoTradotto;
  }

  @NonNull
  public LinearLayout getRoot() {
    return rootView;
  }

  /**
   * Inflates fragmenttab1 and binds it. A missing required view makes this throw instead of
   * returning a partial binding.
   */
  @NonNull
  public static Fragmenttab1Binding inflate(@NonNull LayoutInflater inflater,
      @Nullable ViewGroup parent, boolean attachToParent) {
    // The root is never attached here. Passing parent still lets the root take layout parameters
    // from it, and the adding is left to the next step.
    View root = inflater.inflate(R.layout.fragmenttab1, parent, false);
    // With attachToParent true, parent must be non-null, or addView throws NullPointerException.
    if (attachToParent) {
      parent.addView(root);
    }
    return bind(root);
  }

  /**
   * Checks required views in a fixed order and stops at the first one missing, which the exception
   * then names. A view of the wrong type fails with ClassCastException instead. rootView must be a
   * LinearLayout.
   */
  @NonNull
  public static Fragmenttab1Binding bind(@NonNull View rootView) {
    // id holds the last required view looked up, so a missing one can be named in the exception.
    int id;
    // Every break leaves this block with id set to the missing view and falls through to the throw
    // below. Only a complete pass returns.
    missingId: {
      id = R.id.ads1;
      View ads1;
      // ads1 is checked as a plain View. The nested bind then casts it to AdView.
      if ((ads1 = ViewBindings.findChildViewById(rootView, id)) == null) {
        break missingId;
      }
      // A wrong type inside the ads layout fails here, before any later view is checked.
      Fragmenttab1adsBinding binding_ads1 = Fragmenttab1adsBinding.bind(ads1);

      id = R.id.barrabottoni;
      LinearLayout barrabottoni = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (barrabottoni == null) {
        break missingId;
      }

      id = R.id.claim_gems;
      TextView claimGems = (TextView) ViewBindings.findChildViewById(rootView, id);
      if (claimGems == null) {
        break missingId;
      }

      id = R.id.claim_price;
      AppCompatButton claimPrice = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (claimPrice == null) {
        break missingId;
      }

      id = R.id.exampleRoot;
      LinearLayout exampleRoot = (LinearLayout) ViewBindings.findChildViewById(rootView, id);
      if (exampleRoot == null) {
        break missingId;
      }

      id = R.id.fabButtonCamera;
      FloatingActionButton fabButtonCamera =
          (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabButtonCamera == null) {
        break missingId;
      }

      id = R.id.fabButtonChange;
      FloatingActionButton fabButtonChange =
          (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabButtonChange == null) {
        break missingId;
      }

      id = R.id.fabButtonClear;
      FloatingActionButton fabButtonClear =
          (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabButtonClear == null) {
        break missingId;
      }

      id = R.id.fabButtonRepeatOri;
      FloatingActionButton fabButtonRepeatOri =
          (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabButtonRepeatOri == null) {
        break missingId;
      }

      id = R.id.fabButtonSpeak;
      FloatingActionButton fabButtonSpeak =
          (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabButtonSpeak == null) {
        break missingId;
      }

      id = R.id.fabButtonTranslate;
      FloatingActionButton fabButtonTranslate =
          (FloatingActionButton) ViewBindings.findChildViewById(rootView, id);
      if (fabButtonTranslate == null) {
        break missingId;
      }

      id = R.id.fabScrollView;
      HorizontalScrollView fabScrollView =
          (HorizontalScrollView) ViewBindings.findChildViewById(rootView, id);
      if (fabScrollView == null) {
        break missingId;
      }

      // Not present in every layout variant, so it may be null.
      HorizontalScrollView horizontalScrollView2 =
          (HorizontalScrollView) ViewBindings.findChildViewById(rootView, R.id.horizontalScrollView2);

      // The optional lookup above leaves id unchanged, so a null optional view never reaches the
      // throw.
      id = R.id.imagePlay;
      Chip imagePlay = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (imagePlay == null) {
        break missingId;
      }

      id = R.id.includedLayout;
      View includedLayout = ViewBindings.findChildViewById(rootView, id);
      if (includedLayout == null) {
        break missingId;
      }
      // Runs right after the null check, so a failure inside ButtonBarBinding.bind comes before
      // later views are checked.
      ButtonBarBinding binding_includedLayout = ButtonBarBinding.bind(includedLayout);

      id = R.id.mytemplatetab1;
      TemplateView templateView = (TemplateView) ViewBindings.findChildViewById(rootView, id);
      if (templateView == null) {
        break missingId;
      }

      id = R.id.offline_source;
      Chip offlineSource = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (offlineSource == null) {
        break missingId;
      }

      id = R.id.offline_target;
      Chip offlineTarget = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (offlineTarget == null) {
        break missingId;
      }

      // Not present in every layout variant, so it may be null.
      RelativeLayout output = (RelativeLayout) ViewBindings.findChildViewById(rootView, R.id.output);

      id = R.id.points;
      Chip points = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (points == null) {
        break missingId;
      }

      id = R.id.points_label;
      AppCompatTextView pointsLabel = (AppCompatTextView) ViewBindings.findChildViewById(rootView, id);
      if (pointsLabel == null) {
        break missingId;
      }

      id = R.id.progress_bar;
      SpinKitView progressBar = (SpinKitView) ViewBindings.findChildViewById(rootView, id);
      if (progressBar == null) {
        break missingId;
      }

      id = R.id.recent;
      Chip recent = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (recent == null) {
        break missingId;
      }

      id = R.id.recent2;
      Chip recent2 = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (recent2 == null) {
        break missingId;
      }

      id = R.id.recent3;
      Chip recent3 = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (recent3 == null) {
        break missingId;
      }

      id = R.id.recentFrom;
      Chip recentFrom = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (recentFrom == null) {
        break missingId;
      }

      id = R.id.recentFrom2;
      Chip recentFrom2 = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (recentFrom2 == null) {
        break missingId;
      }

      id = R.id.recentFrom3;
      Chip recentFrom3 = (Chip) ViewBindings.findChildViewById(rootView, id);
      if (recentFrom3 == null) {
        break missingId;
      }

      id = R.id.reward_button;
      AppCompatButton rewardButton = (AppCompatButton) ViewBindings.findChildViewById(rootView, id);
      if (rewardButton == null) {
        break missingId;
      }

      // No lookup: the root itself serves as rootLayout. A root that is not a LinearLayout fails
      // here with ClassCastException, not with the missing-view exception.
      LinearLayout rootLayout = (LinearLayout) rootView;

      // Not present in every layout variant, so it may be null.
      LinearLayout rootbase = (LinearLayout) ViewBindings.findChildViewById(rootView, R.id.rootbase);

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

      id = R.id.testoDaTradurre;
      MultiAutoCompleteTextView testoDaTradurre =
          (MultiAutoCompleteTextView) ViewBindings.findChildViewById(rootView, id);
      if (testoDaTradurre == null) {
        break missingId;
      }

      id = R.id.testoTradotto;
      EditText testoTradotto = (EditText) ViewBindings.findChildViewById(rootView, id);
      if (testoTradotto == null) {
        break missingId;
      }

      // The root is cast again here, so rootView and rootLayout hold the same object.
      return new Fragmenttab1Binding((LinearLayout) rootView, binding_ads1, barrabottoni,
          claimGems, claimPrice, exampleRoot, fabButtonCamera, fabButtonChange, fabButtonClear,
          fabButtonRepeatOri, fabButtonSpeak, fabButtonTranslate, fabScrollView,
          horizontalScrollView2, imagePlay, binding_includedLayout, templateView, offlineSource,
          offlineTarget, output, points, pointsLabel, progressBar, recent, recent2, recent3,
          recentFrom, recentFrom2, recentFrom3, rewardButton, rootLayout, rootbase, spinner,
          spinnerFrom, testoDaTradurre, testoTradotto);
    }
    // Reached only through a break. getResourceName gives the full package:type/entry name. It
    // throws Resources.NotFoundException if the ID has no resource name.
    String missingId = rootView.getResources().getResourceName(id);
    // A missing view is reported as NullPointerException, so callers must catch that type to
    // handle it.
    throw new NullPointerException("Missing required view with ID: ".concat(missingId));
  }
}
