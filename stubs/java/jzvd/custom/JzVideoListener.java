/* Stand-in for the app's jzvd player module (not served): taps on the player's controls. */
package jzvd.custom;

public interface JzVideoListener {
    void backClick();

    void startClick();

    void downloadClick();

    void selectPartsClick();

    void speedClick(float selectedSpeed);

    void gotoFullscreen();

    void gotoNormalScreen();

    void throwingScreenClick();

    void nextClick();

    void shareClick();

    void defaultClick();

    void experienceEnd();
}
