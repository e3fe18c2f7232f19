/*
 * Reads the fragment's navigation arguments from a Bundle. The absenceId key must be present or an
 * IllegalArgumentException is thrown, but its value may be null, which the presenter treats as add
 * mode.
 */
package circlet.android.ui.absence

import android.os.Bundle
import androidx.navigation.NavArgs

data class AlterAbsenceFragmentArgs(
  val absenceId: String?
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): AlterAbsenceFragmentArgs {
      bundle.setClassLoader(AlterAbsenceFragmentArgs::class.java.classLoader)
      val __absenceId : String?
      if (bundle.containsKey("absenceId")) {
        __absenceId = bundle.getString("absenceId")
      } else {
        throw IllegalArgumentException("Required argument \"absenceId\" is missing and does not have an android:defaultValue")
      }
      return AlterAbsenceFragmentArgs(__absenceId)
    }
  }
}
