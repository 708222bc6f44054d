// Stand-in for MaterialShowcaseView's sequence: shows its items one after another, once per
// sequence id (every time without one).
package uk.co.deanwild.materialshowcaseview;

import android.app.Activity;
import android.view.View;

import java.util.LinkedList;
import java.util.Queue;

/**
 * Shows the queued items one at a time, each after the previous one is dismissed; once the queue
 * empties, the sequence id, if any, is marked fired.
 */
public class MaterialShowcaseSequence {
    private final Activity activity;
    private final String sequenceId;
    private final Queue<MaterialShowcaseView> items = new LinkedList<>();
    private ShowcaseConfig config;

    public MaterialShowcaseSequence(Activity activity) {
        this(activity, null);
    }

    public MaterialShowcaseSequence(Activity activity, String sequenceId) {
        this.activity = activity;
        this.sequenceId = sequenceId;
    }

    public void setConfig(ShowcaseConfig config) {
        this.config = config;
    }

    public MaterialShowcaseSequence addSequenceItem(View target, String title, String content, String dismissText,
            boolean dismissOnTouch, boolean dismissOnTargetTouch, ShowcaseConfig itemConfig) {
        MaterialShowcaseView item = new MaterialShowcaseView.Builder(activity).setTarget(target).setTitleText(title)
                .setContentText(content).setDismissText(dismissText).setDismissOnTouch(dismissOnTouch)
                .setDismissOnTargetTouch(dismissOnTargetTouch).build();
        if (itemConfig != null || config != null) item.setConfig(itemConfig != null ? itemConfig : config);
        items.add(item);
        return this;
    }

    public void start() {
        if (!MaterialShowcaseView.hasFired(activity, sequenceId)) showNext();
    }

    private void showNext() {
        MaterialShowcaseView item = items.poll();
        if (item == null) {
            MaterialShowcaseView.setFired(activity, sequenceId);
            return;
        }
        item.onDismissed = this::showNext;
        item.show(activity);
    }
}
