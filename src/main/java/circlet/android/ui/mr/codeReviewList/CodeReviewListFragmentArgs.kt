/*
 * Reads the project key the list screen is opened with from a navigation Bundle. fromBundle sets
 * the class loader first and then requires projectKey: a missing key and a null value each throw
 * IllegalArgumentException, so no args object exists without a key.
 */
package circlet.android.ui.mr.codeReviewList

import android.os.Bundle
import androidx.navigation.NavArgs

data class CodeReviewListFragmentArgs(
    val projectKey: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CodeReviewListFragmentArgs {
            bundle.setClassLoader(CodeReviewListFragmentArgs::class.java.classLoader)
            val __projectKey : String
            if (bundle.containsKey("projectKey")) {
              __projectKey = bundle.getString("projectKey") ?: throw IllegalArgumentException("Argument \"projectKey\" is marked as non-null but was passed a null value.")
            } else {
              throw IllegalArgumentException("Required argument \"projectKey\" is missing and does not have an android:defaultValue")
            }
            return CodeReviewListFragmentArgs(__projectKey)
        }
    }
}
