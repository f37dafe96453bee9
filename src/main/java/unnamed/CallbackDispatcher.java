/*
 * Implements the one-method callback so that a(nb) forwards the received value, with the stored
 * target, to one of two static handlers.
 */
package unnamed;

import com.ironsource.Nb;
import com.ironsource.Tb;

public final class CallbackDispatcher implements com.ironsource.sdk.controller.l.b {
  public final int kind;
  public final Object target;

  public CallbackDispatcher(Object target, int kind) {
    this.kind = kind;
    this.target = target;
  }

  @Override // com.ironsource.sdk.controller.l.b
  public final void a(Nb nb) {
    switch (kind) {
      case 0:
        // Kind 0 needs target to be a Tb, since the cast throws otherwise.
        Tb.d((Tb) target, nb);
        return;
      default:
        com.ironsource.sdk.controller.e.b((com.ironsource.sdk.controller.e) target, nb);
        return;
    }
  }
}
