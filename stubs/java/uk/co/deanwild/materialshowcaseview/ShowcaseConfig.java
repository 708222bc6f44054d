// Stand-in for MaterialShowcaseView's ShowcaseConfig: delay, mask colour and fade of a showcase.
package uk.co.deanwild.materialshowcaseview;

public class ShowcaseConfig {
    long delay = 0;
    int maskColor = 0xdd335075;
    long fadeDuration = 300;

    public void setDelay(long delay) {
        this.delay = delay;
    }

    public void setMaskColor(int maskColor) {
        this.maskColor = maskColor;
    }

    public void setFadeDuration(long fadeDuration) {
        this.fadeDuration = fadeDuration;
    }
}
