// Stand-in for the ad SDK (no real ad network): the ad listener the app's listeners extend.
package l4;

public abstract class b_2 {
    /** The ad was closed. */
    public void a() {
    }

    /** The ad failed to load, with its error code. */
    public void a(int errorCode) {
    }

    /** The ad loaded. */
    public void d() {
    }

    /** Another ad event; the stand-in never fires it. */
    public void e() {
    }
}
