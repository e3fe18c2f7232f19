/*
 * Reads four navigation arguments for a branch-selection screen out of a Bundle and holds them as
 * an immutable value with field-by-field equality. fromBundle checks the keys in a fixed order
 * (projectKey, repositoryName, currentBranch, customTitle) and throws IllegalArgumentException at
 * the first one that is missing or, for the three non-null strings, is present but null.
 * customTitle may hold null, but its key must still be present in the bundle. equals, hashCode and
 * toString all cover the same four fields, so two instances read from bundles with equal values
 * compare equal.
 */
package circlet.android.ui.repositories.branchSelection

import android.os.Bundle
import androidx.navigation.NavArgs

class BranchSelectionFragmentArgs(
        val projectKey: String,
        val repositoryName: String,
        val currentBranch: String,
        val customTitle: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BranchSelectionFragmentArgs {
            // Sets the bundle's class loader to the loader of this class before any value is read,
            // so unparceling of the bundle's contents uses it.
            bundle.classLoader = BranchSelectionFragmentArgs::class.java.classLoader
            // Each argument is checked in two steps: a missing key throws the 'is missing' error,
            // and a key mapped to null throws the 'non-null' error.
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
            val __currentBranch : String?
            if (bundle.containsKey("currentBranch")) {
                __currentBranch = bundle.getString("currentBranch")
                if (__currentBranch == null) {
                    throw IllegalArgumentException("Argument \"currentBranch\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"currentBranch\" is missing and does not have an android:defaultValue")
            }
            // Unlike the three fields above, a customTitle key mapped to null is accepted; for
            // example, a bundle holding customTitle -> null gives customTitle == null, while a
            // bundle without the key throws.
            val __customTitle : String?
            if (bundle.containsKey("customTitle")) {
                __customTitle = bundle.getString("customTitle")
            } else {
                throw IllegalArgumentException("Required argument \"customTitle\" is missing and does not have an android:defaultValue")
            }
            // Each null or missing case above has already thrown, so the three required locals are
            // smart-cast to String here.
            return BranchSelectionFragmentArgs(__projectKey, __repositoryName, __currentBranch,
                    __customTitle)
        }
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Comparing runtime classes first means the cast on the next step cannot fail.
        if (other == null || this::class.java != other::class.java) return false

        other as BranchSelectionFragmentArgs

        if (projectKey != other.projectKey) return false
        if (repositoryName != other.repositoryName) return false
        if (currentBranch != other.currentBranch) return false
        if (customTitle != other.customTitle) return false

        return true
    }

    override fun hashCode(): Int {
        // Combines the fields with the usual multiply-by-31 scheme in declaration order; a null
        // customTitle adds 0, so equal objects always get equal hashes.
        var result = projectKey.hashCode()
        result = 31 * result + repositoryName.hashCode()
        result = 31 * result + currentBranch.hashCode()
        result = 31 * result + (customTitle?.hashCode() ?: 0)
        return result
    }

    override fun toString(): String {
        // A null customTitle prints as the text null.
        return "BranchSelectionFragmentArgs(projectKey=$projectKey, repositoryName=$repositoryName, currentBranch=$currentBranch, customTitle=$customTitle)"
    }
}
