/*
 * Supplies a shared callback object that does nothing when invoked.
 */
package runtime.utils

// No-op callback
object LogUtilsMeasureAndReturnNoop : () -> Unit {
  override fun invoke() {}
}
