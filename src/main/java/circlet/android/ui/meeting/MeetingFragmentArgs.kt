/*
 * Carries a meeting id plus start and end times as navigation arguments. toBundle writes them
 * under three keys and fromBundle reads the same keys back, so the two must stay in step.
 */
package circlet.android.ui.meeting

import android.os.Bundle
import androidx.navigation.NavArgs

data class MeetingFragmentArgs(
  val meetingId: String,
  val start: Long,
  val end: Long
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("meetingId", this.meetingId)
    result.putLong("start", this.start)
    result.putLong("end", this.end)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MeetingFragmentArgs {
      // Sets the class loader before any read so the bundle unpacks its contents with this class's
      // loader.
      bundle.setClassLoader(MeetingFragmentArgs::class.java.classLoader)
      val __meetingId : String?
      if (bundle.containsKey("meetingId")) {
        __meetingId = bundle.getString("meetingId")
        if (__meetingId == null) {
          throw IllegalArgumentException("Argument \"meetingId\" is marked as non-null " +
              "but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"meetingId\" is missing and " +
            "does not have an android:defaultValue")
      }
      // A Long cannot be null, so only the key's presence is checked. A missing key throws instead
      // of falling back to the 0 that getLong returns.
      val __start : Long
      if (bundle.containsKey("start")) {
        __start = bundle.getLong("start")
      } else {
        throw IllegalArgumentException("Required argument \"start\" is missing and does " +
            "not have an android:defaultValue")
      }
      val __end : Long
      if (bundle.containsKey("end")) {
        __end = bundle.getLong("end")
      } else {
        throw IllegalArgumentException("Required argument \"end\" is missing and does not " +
            "have an android:defaultValue")
      }
      return MeetingFragmentArgs(__meetingId, __start, __end)
    }
  }
}
