/*
 * Packs a target, a payload and a mode so that run(), on whichever thread executes it, hands the
 * pair to one of three static handlers chosen by the mode: 0, 1, or anything else.
 */
package unnamed;

import com.ironsource.Ce;
import com.ironsource.De;

public final class ActionRunnable implements Runnable {
  public final int mode;
  public final com.ironsource.oe target;
  public final com.ironsource.ue payload;

  public ActionRunnable(com.ironsource.ue payload, com.ironsource.oe target, int mode) {
    this.mode = mode;
    this.payload = payload;
    this.target = target;
  }

  /**
   * Fixes mode at 2, which run() routes to the default branch.
   */
  public ActionRunnable(com.ironsource.oe target, com.ironsource.ue payload) {
    this.mode = 2;
    this.target = target;
    this.payload = payload;
  }

  @Override
  public final void run() {
    switch (mode) {
      case 0:
        Ce.g(target, payload);
        return;
      case 1:
        De.b(target, payload);
        return;
      default:
        De.a.c(target, payload);
        return;
    }
  }
}
