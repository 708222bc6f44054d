// Stand-in for MaterialShowcaseView: a see-through mask over the activity with a title, a text and a
// dismiss button beside the target view; shown once per single-use id.
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * Covers the whole window with the mask colour at alpha 0xcc and cuts no highlight around the
 * target, unlike the library; the text box only goes below a target in the screen's upper half,
 * else above it. Text is black when the mask's weighted brightness is over 128, else white. show
 * adds the view to the decor view after config.delay and fades it in. hide, called by a touch the
 * dismiss flags allow or by the dismiss text, removes the view, records the single-use id in
 * shared preferences and runs onDismissed, which a sequence uses to show its next item.
 */
public class MaterialShowcaseView extends FrameLayout {
    private View target;
    private final TextView title, content, dismiss;
    private final LinearLayout box;
    private ShowcaseConfig config = new ShowcaseConfig();
    private boolean dismissOnTouch, dismissOnTargetTouch;
    private String singleUseId;
    Runnable onDismissed;

    public MaterialShowcaseView(Context context) {
        super(context);
        box = new LinearLayout(context);
        box.setOrientation(LinearLayout.VERTICAL);
        box.setPadding(48, 24, 48, 24);
        title = new TextView(context);
        title.setTextSize(22);
        content = new TextView(context);
        content.setTextSize(16);
        dismiss = new TextView(context);
        dismiss.setTextSize(18);
        dismiss.setPadding(0, 24, 0, 0);
        dismiss.setOnClickListener(v -> hide());
        box.addView(title);
        box.addView(content);
        box.addView(dismiss);
        addView(box, new LayoutParams(LayoutParams.MATCH_PARENT, LayoutParams.WRAP_CONTENT));
    }

    static boolean hasFired(Context context, String id) {
        return id != null && context.getSharedPreferences("material_showcaseview_prefs", 0).getBoolean("status_" + id, false);
    }

    static void setFired(Context context, String id) {
        if (id != null) context.getSharedPreferences("material_showcaseview_prefs", 0).edit().putBoolean("status_" + id, true).apply();
    }

    void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    /** Shows after the delay, unless its single-use id has been shown before. */
    public boolean show(Activity activity) {
        if (hasFired(activity, singleUseId)) {
            if (onDismissed != null) onDismissed.run();
            return false;
        }
        int mask = config.maskColor;
        setBackgroundColor((mask & 0xffffff) | 0xcc000000);
        int text = (Color.red(mask) * 299 + Color.green(mask) * 587 + Color.blue(mask) * 114) / 1000 > 128 ? Color.BLACK : Color.WHITE;
        title.setTextColor(text);
        content.setTextColor(text);
        dismiss.setTextColor(text);
        activity.getWindow().getDecorView().postDelayed(() -> {
            if (activity.isFinishing()) return;
            // The text goes below a target in the screen's upper half, else above it
            Rect r = new Rect();
            if (target != null) target.getGlobalVisibleRect(r);
            ViewGroup decor = (ViewGroup) activity.getWindow().getDecorView();
            boolean below = r.centerY() < decor.getHeight() / 2;
            LayoutParams lp = (LayoutParams) box.getLayoutParams();
            lp.gravity = below ? Gravity.TOP : Gravity.BOTTOM;
            lp.topMargin = below ? r.bottom : 0;
            lp.bottomMargin = below ? 0 : decor.getHeight() - r.top;
            decor.addView(this, new ViewGroup.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
            setAlpha(0f);
            animate().alpha(1f).setDuration(config.fadeDuration);
        }, config.delay);
        return true;
    }

    public void hide() {
        if (getParent() != null) ((ViewGroup) getParent()).removeView(this);
        setFired(getContext(), singleUseId);
        if (onDismissed != null) onDismissed.run();
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        Rect r = new Rect();
        if (target != null) target.getGlobalVisibleRect(r);
        if (event.getAction() == MotionEvent.ACTION_UP
                && (dismissOnTouch || dismissOnTargetTouch && r.contains((int) event.getRawX(), (int) event.getRawY())))
            hide();
        return true;
    }

    public static class Builder {
        private final Activity activity;
        private final MaterialShowcaseView view;

        public Builder(Activity activity) {
            this.activity = activity;
            view = new MaterialShowcaseView(activity);
        }

        public Builder setTarget(View target) {
            view.target = target;
            return this;
        }

        public Builder setTitleText(CharSequence text) {
            view.title.setText(text);
            return this;
        }

        public Builder setContentText(CharSequence text) {
            view.content.setText(text);
            return this;
        }

        public Builder setDismissText(CharSequence text) {
            view.dismiss.setText(text);
            return this;
        }

        public Builder setDismissText(int resId) {
            return setDismissText(activity.getString(resId));
        }

        public Builder setMaskColour(int colour) {
            view.config.maskColor = colour;
            return this;
        }

        public Builder setDelay(int delay) {
            view.config.delay = delay;
            return this;
        }

        public Builder setDismissOnTouch(boolean dismissOnTouch) {
            view.dismissOnTouch = dismissOnTouch;
            return this;
        }

        public Builder setDismissOnTargetTouch(boolean dismissOnTargetTouch) {
            view.dismissOnTargetTouch = dismissOnTargetTouch;
            return this;
        }

        public Builder singleUse(String id) {
            view.singleUseId = id;
            return this;
        }

        public MaterialShowcaseView build() {
            return view;
        }

        public MaterialShowcaseView show() {
            view.show(activity);
            return view;
        }
    }
}
