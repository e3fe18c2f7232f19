/*
 * Carries the commit list screen's five navigation arguments and converts them to and from a
 * Bundle under fixed string keys. toBundle and fromBundle use the same keys, so values written by
 * one are read back unchanged by the other. Renaming a key on only one side breaks that round
 * trip.
 */
package circlet.android.ui.repositories.commitList

import android.os.Bundle
import androidx.navigation.NavArgs

data class CommitListFragmentArgs(
    val projectKey: String,
    val repositoryName: String,
    val selectedBranchHead: String?,
    val selectedBranchRef: String?,
    val showToolbar: Boolean
) : NavArgs {
    /**
     * Writes every key, including null branch values, so fromBundle's presence checks pass for any
     * instance stored this way.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("projectKey", this.projectKey)
        result.putString("repositoryName", this.repositoryName)
        result.putString("selectedBranchHead", this.selectedBranchHead)
        result.putString("selectedBranchRef", this.selectedBranchRef)
        result.putBoolean("showToolbar", this.showToolbar)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): CommitListFragmentArgs {
            // Set before any read, so the bundle's contents are resolved with this class's class
            // loader.
            bundle.setClassLoader(CommitListFragmentArgs::class.java.classLoader)
            // projectKey and repositoryName must be present and non-null. A missing key and a null
            // value both throw IllegalArgumentException.
            val __projectKey: String
            if (bundle.containsKey("projectKey")) {
                __projectKey = bundle.getString("projectKey") ?: throw IllegalArgumentException("Argument \"projectKey\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"projectKey\" is missing and does not have an android:defaultValue")
            }
            val __repositoryName: String
            if (bundle.containsKey("repositoryName")) {
                __repositoryName = bundle.getString("repositoryName") ?: throw IllegalArgumentException("Argument \"repositoryName\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"repositoryName\" is missing and does not have an android:defaultValue")
            }
            // The branch values may be null, but their keys must still exist; a bundle without
            // them throws even though null would be accepted.
            val __selectedBranchHead: String?
            if (bundle.containsKey("selectedBranchHead")) {
                __selectedBranchHead = bundle.getString("selectedBranchHead")
            } else {
                throw IllegalArgumentException("Required argument \"selectedBranchHead\" is missing and does not have an android:defaultValue")
            }
            val __selectedBranchRef: String?
            if (bundle.containsKey("selectedBranchRef")) {
                __selectedBranchRef = bundle.getString("selectedBranchRef")
            } else {
                throw IllegalArgumentException("Required argument \"selectedBranchRef\" is missing and does not have an android:defaultValue")
            }
            // getBoolean would return false for an absent key, so the presence check makes a
            // missing flag an error instead of a silent false.
            val __showToolbar: Boolean
            if (bundle.containsKey("showToolbar")) {
                __showToolbar = bundle.getBoolean("showToolbar")
            } else {
                throw IllegalArgumentException("Required argument \"showToolbar\" is missing and does not have an android:defaultValue")
            }
            // Argument order follows the constructor, with head before ref.
            return CommitListFragmentArgs(__projectKey, __repositoryName, __selectedBranchHead,
                    __selectedBranchRef, __showToolbar)
        }
    }
}
