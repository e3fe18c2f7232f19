/*
 * Rebuilds the issue list's navigation arguments from a Bundle, where both projectId and
 * useDefaultStatuses are required. A missing key, or a projectId stored as null, raises
 * IllegalArgumentException instead of returning partial arguments.
 */
package circlet.android.ui.issue.issueList

import android.os.Bundle
import androidx.navigation.NavArgs

data class IssueListFragmentArgs(
    val projectId: String,
    val useDefaultStatuses: Boolean
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): IssueListFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = IssueListFragmentArgs::class.java.classLoader
            val __projectId : String?
            if (bundle.containsKey("projectId")) {
                __projectId = bundle.getString("projectId")
                // A key that is present but null is rejected just like a missing key.
                if (__projectId == null) {
                    throw IllegalArgumentException("Argument \"projectId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"projectId\" is missing and does not have an android:defaultValue")
            }
            val __useDefaultStatuses : Boolean
            if (bundle.containsKey("useDefaultStatuses")) {
                // getBoolean's default of false is never used here, because containsKey was
                // checked first.
                __useDefaultStatuses = bundle.getBoolean("useDefaultStatuses")
            } else {
                throw IllegalArgumentException("Required argument \"useDefaultStatuses\" is missing and does not have an android:defaultValue")
            }
            return IssueListFragmentArgs(__projectId, __useDefaultStatuses)
        }
    }
}
