/*
 * Holds the team id passed to the team description screen as a navigation argument and rebuilds it
 * from a Bundle.
 */
package circlet.android.ui.team

import android.os.Bundle

import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 0)
data class TeamDescriptionFragmentArgs(
  val teamId: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TeamDescriptionFragmentArgs {
      bundle.classLoader = TeamDescriptionFragmentArgs::class.java.classLoader
      val __teamId : String?
      if (bundle.containsKey("teamId")) {
        __teamId = bundle.getString("teamId")
        // A key that is present but holds null is rejected just like a missing key, so the
        // returned args always carry a non-null id.
        if (__teamId == null) {
          throw IllegalArgumentException("Argument \"teamId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"teamId\" is missing and does not have an android:defaultValue")
      }
      return TeamDescriptionFragmentArgs(__teamId)
    }
  }
}
