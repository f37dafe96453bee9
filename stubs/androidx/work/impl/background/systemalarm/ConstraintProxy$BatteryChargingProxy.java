// Stand-in for androidx.work's BatteryChargingProxy receiver; only its component name is used.
package androidx.work.impl.background.systemalarm;

public class ConstraintProxy$BatteryChargingProxy {
}
