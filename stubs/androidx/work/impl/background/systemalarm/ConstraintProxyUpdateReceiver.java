// Stand-in for androidx.work's ConstraintProxyUpdateReceiver; only its log tag is used.
package androidx.work.impl.background.systemalarm;

public class ConstraintProxyUpdateReceiver {
    public static final String a = "ConstrntProxyUpdtRecvr";
}
