/*
 * Runs static setup that fixes DEBUG_LEVEL at 0, builds a synthetic stack frame under a
 * _COROUTINE. class named after TextWrapper, and resolves two class-name strings. Each
 * canonical-name lookup is wrapped so that a thrown error becomes a Failure, and a non-null
 * Failures.of result swaps in a fixed fully qualified name instead.
 */
package unnamed;

public abstract class CoroutineDebugInfo {
   public static final int DEBUG_LEVEL;

   static {
      DEBUG_LEVEL = 0;
      Throwable exception = new Exception();
      String simpleName = TextWrapper.class.getSimpleName();
      StackTraceElement element = exception.getStackTrace()[0];
      // The synthetic frame takes its file name and line number from the top frame of a freshly
      // created exception, which is this initializer's own location.
      new StackTraceElement("_COROUTINE.".concat(simpleName), "_", element.getFileName(), element.getLineNumber());

      Object baseName;
      try {
         baseName = ContinuationImpl.class.getCanonicalName();
      } catch (Throwable error) {
         baseName = new Failure(error);
      }

      String baseContinuationImplClassName = (String) (Failures.of(baseName) != null
            ? "kotlin.coroutines.jvm.internal.BaseContinuationImpl"
            : baseName);

      Object recoveryName;
      try {
         recoveryName = CoroutineDebugInfo.class.getCanonicalName();
      } catch (Throwable error) {
         recoveryName = new Failure(error);
      }

      String stackTraceRecoveryClassName = (String) (Failures.of(recoveryName) != null
            ? "kotlinx.coroutines.internal.StackTraceRecoveryKt"
            : recoveryName);
   }
}
