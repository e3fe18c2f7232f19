/*
 * Carries the two navigation arguments for the repository selection screen, a project key and a
 * selection mode, and rebuilds them from a Bundle. fromBundle reads the keys in a fixed order and
 * throws as soon as one is missing or null. The value-based equals and hashCode make two argument
 * sets with the same key and mode compare equal.
 */
package circlet.android.ui.repositories.repositorySelection

import android.os.Bundle
import android.os.Parcelable
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs
import java.io.Serializable

@StabilityInferred(parameters = 0)
internal class RepositorySelectionFragmentArgs(
    val projectKey: String,
    val mode: RepositorySelectionContract.RepositorySelectionMode
) : NavArgs {

    override fun toString(): String {
        return "RepositorySelectionFragmentArgs(projectKey=$projectKey, mode=$mode)"
    }

    /**
     * Multiplies the key hash by 31 and adds the mode hash. It uses the same two fields that
     * equals compares, so equal arguments always hash alike.
     */
    override fun hashCode(): Int {
        var result = projectKey.hashCode()
        result = 31 * result + (mode.hashCode())
        return result
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Returns false for null or for any other type before the fields are compared. This lets
        // the smart cast below read other's properties.
        if (other == null || other !is RepositorySelectionFragmentArgs) return false

        if (projectKey != other.projectKey) return false
        if (mode != other.mode) return false

        return true
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): RepositorySelectionFragmentArgs {
            // The class loader is set before any read so that a Parcelable or Serializable mode
            // stored in the bundle can be resolved to this module's classes.
            bundle.classLoader = RepositorySelectionFragmentArgs::class.java.classLoader
            val __projectKey: String?
            if (bundle.containsKey("projectKey")) {
                __projectKey = bundle.getString("projectKey")
                // A key that is present but holds null is rejected the same way as a missing key,
                // because projectKey is non-nullable.
                if (__projectKey == null) throw IllegalArgumentException("Argument \"projectKey\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"projectKey\" is missing and does not have an android:defaultValue")
            }
            val __mode: RepositorySelectionContract.RepositorySelectionMode?
            if (bundle.containsKey("mode")) {
                // The mode is read only when its type is Parcelable or Serializable. Otherwise
                // this throws UnsupportedOperationException even though the key exists.
                if (Parcelable::class.java.isAssignableFrom(RepositorySelectionContract.RepositorySelectionMode::class.java) || Serializable::class.java.isAssignableFrom(RepositorySelectionContract.RepositorySelectionMode::class.java)) {
                    __mode = bundle.get("mode") as RepositorySelectionContract.RepositorySelectionMode?
                } else {
                    throw UnsupportedOperationException(RepositorySelectionContract.RepositorySelectionMode::class.java.name + " must implement Parcelable or Serializable or must be an Enum.")
                }
                if (__mode == null) throw IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue")
            }
            // This is reached only when both keys hold non-null values. projectKey is checked
            // first, so a bundle that lacks both keys reports projectKey.
            return RepositorySelectionFragmentArgs(__projectKey, __mode)
        }
    }
}
