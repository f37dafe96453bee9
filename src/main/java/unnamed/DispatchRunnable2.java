/*
 * Wraps one deferred call on a P2 target: run calls P2.f for action 0, P2.e for action 1 and P2.g
 * for any other value.
 */
package unnamed;

import com.ironsource.P2;

public final class DispatchRunnable2 implements Runnable {
    public final int action;
    public final P2 target;

    public DispatchRunnable2(P2 target, int action) {
        this.action = action;
        this.target = target;
    }

    @Override
    public final void run() {
        switch (action) {
            case 0:
                P2.f(target);
                return;
            case 1:
                P2.e(target);
                return;
            default:
                P2.g(target);
                return;
        }
    }
}
