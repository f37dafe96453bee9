// Stand-in for androidx.work's NetworkStateProxy receiver; only its component name is used.
package androidx.work.impl.background.systemalarm;

public class ConstraintProxy$NetworkStateProxy {
}
