package runtime.utils

// No-op callback
object LogUtilsMeasureAndReturn3 : () -> Unit {
  /**
   * Singleton, so one shared instance serves every caller.
   */
  override fun invoke() {}
}
