/*
 * Holds the one required team id navigation argument and converts it to and from a Bundle under
 * the "teamId" key.
 */
package circlet.android.ui.team

import android.os.Bundle
import androidx.navigation.NavArgs

data class TeamFragmentArgs(
  val teamId: String
) : NavArgs {
  fun toBundle(): Bundle {
    val result = Bundle()
    result.putString("teamId", this.teamId)
    return result
  }

  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): TeamFragmentArgs {
      // Throws IllegalArgumentException when the key is absent or maps to null, so every instance
      // built here has a non-null teamId.
      bundle.classLoader = TeamFragmentArgs::class.java.classLoader
      val __teamId : String?
      if (bundle.containsKey("teamId")) {
        __teamId = bundle.getString("teamId")
        if (__teamId == null) {
          throw IllegalArgumentException("Argument \"teamId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"teamId\" is missing and does not have an android:defaultValue")
      }
      return TeamFragmentArgs(__teamId)
    }
  }
}
