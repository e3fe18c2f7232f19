/*
 * Carries the project id for the checklists screen as a navigation argument, with equality and
 * hash based on that id alone.
 */
package circlet.android.ui.checklists

import android.os.Bundle
import androidx.navigation.NavArgs

class ChecklistsFragmentArgs(
    public val projectId : kotlin.String
) : NavArgs {
    public override fun toString(): kotlin.String {
        return "ChecklistsFragmentArgs(" +
                "projectId=" + projectId +
            ")"
    }

    public override fun equals(other: Any?): kotlin.Boolean {
        if (this === other) return true
        if (other !is ChecklistsFragmentArgs) return false

        if (projectId != other.projectId) return false
        return true
    }

    public override fun hashCode(): kotlin.Int {
        // The hash is just the hash of projectId, which keeps it consistent with equals.
        var result = projectId.hashCode()
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChecklistsFragmentArgs {
            // Sets the class loader before reading, then requires projectId: a missing key and a
            // null value each throw IllegalArgumentException with its own message.
            bundle.classLoader = ChecklistsFragmentArgs::class.java.classLoader
            val __projectId : kotlin.String?
            if (bundle.containsKey("projectId")) {
                __projectId = bundle.getString("projectId")
                if (__projectId == null) {
                    throw IllegalArgumentException("Argument \"projectId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"projectId\" is missing and does not have an android:defaultValue")
            }
            return ChecklistsFragmentArgs(__projectId)
        }
    }
}
