/*
 * Defers a call on a B instance to a Runnable: kind 0 passes the stored int and string to B.h, and
 * every other kind passes them to B.i.
 */
package unnamed;

import com.ironsource.B;

public final class DispatchRunnable implements Runnable {
	public final int arg;
	public final String text;
	public final B target;
	public final int kind;

	public DispatchRunnable(B target, int arg, String text, int kind) {
		this.kind = kind;
		this.target = target;
		this.arg = arg;
		this.text = text;
	}

	@Override
	public final void run() {
		switch (this.kind) {
			case 0: {
				B.h(this.target, this.arg, this.text);
				break;
			}
			default: {
				B.i(this.target, this.arg, this.text);
				break;
			}
		}
	}
}
