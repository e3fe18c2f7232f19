/*
 * Carries three string navigation arguments for the custom filter value selection screen and
 * converts them to and from an Android Bundle under the keys "projectId", "filterId" and "mode".
 * toBundle writes every field, and fromBundle reads the same keys back, so both sides must agree
 * on the key strings. Equality, hashing and toString cover all three fields, as a data class
 * would.
 */
package circlet.android.ui.issue.issueList.filterValue

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

class IssueFilterValueCustomSelectionFragmentArgs(
    val projectId: String,
    val filterId: String,
    val mode: String
) : NavArgs {

    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("projectId", this.projectId)
        result.putString("filterId", this.filterId)
        result.putString("mode", this.mode)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): IssueFilterValueCustomSelectionFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = IssueFilterValueCustomSelectionFragmentArgs::class.java.classLoader
            // Each argument is checked in turn; a missing key and a key mapped to null fail with
            // different messages, and the first failure stops the rest.
            val __projectId : String?
            if (bundle.containsKey("projectId")) {
                __projectId = bundle.getString("projectId")
                if (__projectId == null) {
                    throw IllegalArgumentException("Argument \"projectId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"projectId\" is missing and does not have an android:defaultValue")
            }
            val __filterId : String?
            if (bundle.containsKey("filterId")) {
                __filterId = bundle.getString("filterId")
                if (__filterId == null) {
                    throw IllegalArgumentException("Argument \"filterId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"filterId\" is missing and does not have an android:defaultValue")
            }
            val __mode : String?
            if (bundle.containsKey("mode")) {
                __mode = bundle.getString("mode")
                if (__mode == null) {
                    throw IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue")
            }
            // For a bundle made by toBundle, for example with projectId "p", filterId "f" and mode
            // "m", this returns args equal to the originals.
            return IssueFilterValueCustomSelectionFragmentArgs(__projectId, __filterId, __mode)
        }
    }

    override fun hashCode(): Int {
        // Combines the fields with multiplier 31 in the order projectId, filterId, mode, so args
        // that are equal under equals also hash equally.
        var result = projectId.hashCode()
        result = 31 * result + filterId.hashCode()
        result = 31 * result + mode.hashCode()
        return result
    }

    override fun toString(): String {
        return "IssueFilterValueCustomSelectionFragmentArgs(projectId=$projectId, filterId=$filterId, mode=$mode)"
    }

    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        // Also returns false for null, so the cast below cannot fail.
        if (javaClass != other?.javaClass) return false

        other as IssueFilterValueCustomSelectionFragmentArgs

        if (projectId != other.projectId) return false
        if (filterId != other.filterId) return false
        if (mode != other.mode) return false

        return true
    }
}
