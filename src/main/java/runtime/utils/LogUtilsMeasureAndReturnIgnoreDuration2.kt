package runtime.utils

// No-op callback that receives a measured duration
object LogUtilsMeasureAndReturnIgnoreDuration2 : (Long) -> Unit {
  /**
   * Singleton, so one shared instance serves every caller; the duration is ignored.
   */
  override fun invoke(duration: Long) {}
}
