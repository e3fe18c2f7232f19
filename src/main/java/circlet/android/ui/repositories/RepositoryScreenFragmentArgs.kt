/*
 * Holds the repository screen's navigation arguments and converts them to and from a Bundle under
 * the same four keys. toBundle writes every field, nulls included. fromBundle requires all four
 * keys to be present, but rejects a null value only for the project key and repository name. The
 * two branch fields may be null; RepositoryScreenFragment treats that as no selected branch unless
 * both are set.
 */
package circlet.android.ui.repositories

import android.os.Bundle
import androidx.navigation.NavArgs

data class RepositoryScreenFragmentArgs(
    val projectKey: String,
    val repositoryName: String,
    val selectedBranchHead: String?,
    val selectedBranchRef: String?,
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("projectKey", this.projectKey)
        result.putString("repositoryName", this.repositoryName)
        result.putString("selectedBranchHead", this.selectedBranchHead)
        result.putString("selectedBranchRef", this.selectedBranchRef)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RepositoryScreenFragmentArgs {
            // Points the bundle at this class's loader before any key is read, so unparceling uses
            // the app's class loader.
            bundle.classLoader = RepositoryScreenFragmentArgs::class.java.classLoader
            val __projectKey : String?
            if (bundle.containsKey("projectKey")) {
                __projectKey = bundle.getString("projectKey")
                if (__projectKey == null) {
                    throw IllegalArgumentException("Argument \"projectKey\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"projectKey\" is missing and does not have an android:defaultValue")
            }
            val __repositoryName : String?
            if (bundle.containsKey("repositoryName")) {
                __repositoryName = bundle.getString("repositoryName")
                if (__repositoryName == null) {
                    throw IllegalArgumentException("Argument \"repositoryName\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"repositoryName\" is missing and does not have an android:defaultValue")
            }
            // Unlike the first two arguments, a present key with a null value is accepted here;
            // only a missing key throws. For example, toBundle on args with no branch writes both
            // keys as null, and fromBundle reads that back into equal args. A bundle without the
            // key at all fails.
            val __selectedBranchHead : String?
            if (bundle.containsKey("selectedBranchHead")) {
                __selectedBranchHead = bundle.getString("selectedBranchHead")
            } else {
                throw IllegalArgumentException("Required argument \"selectedBranchHead\" is missing and does not have an android:defaultValue")
            }
            val __selectedBranchRef : String?
            if (bundle.containsKey("selectedBranchRef")) {
                __selectedBranchRef = bundle.getString("selectedBranchRef")
            } else {
                throw IllegalArgumentException("Required argument \"selectedBranchRef\" is missing and does not have an android:defaultValue")
            }
            // The two null checks above let the first two values pass as non-null String, even
            // though they are declared String?.
            return RepositoryScreenFragmentArgs(__projectKey, __repositoryName, __selectedBranchHead, __selectedBranchRef)
        }
    }
}
