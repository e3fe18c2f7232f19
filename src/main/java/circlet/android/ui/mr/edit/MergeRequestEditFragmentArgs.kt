/*
 * Holds the edit screen's single navigation argument, the review id, and rebuilds it from a
 * Bundle. fromBundle throws IllegalArgumentException when the key is missing or holds null. As a
 * result, every instance it returns carries a non-null id.
 */
package circlet.android.ui.mr.edit

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class MergeRequestEditFragmentArgs(
  val reviewId: String
) : NavArgs {
  companion object {
    @JvmStatic
    fun fromBundle(bundle: Bundle): MergeRequestEditFragmentArgs {
      bundle.setClassLoader(MergeRequestEditFragmentArgs::class.java.classLoader)
      val __reviewId : String?
      if (bundle.containsKey("reviewId")) {
        __reviewId = bundle.getString("reviewId")
        if (__reviewId == null) {
          throw IllegalArgumentException("Argument \"reviewId\" is marked as non-null but was passed a null value.")
        }
      } else {
        throw IllegalArgumentException("Required argument \"reviewId\" is missing and does not have an android:defaultValue")
      }
      return MergeRequestEditFragmentArgs(__reviewId)
    }
  }
}
