/*
 * Carries the project and checklist ids for the checklist screen as navigation arguments. Equality
 * covers both ids, and fromBundle rebuilds an instance from a Bundle only when both keys are
 * present and non-null.
 */
package circlet.android.ui.checklists

import android.os.Bundle
import androidx.navigation.NavArgs

class ChecklistFragmentArgs(
    public val projectId : kotlin.String,
    public val checklistId : kotlin.String
) : NavArgs {
    public override fun toString(): kotlin.String {
        return "ChecklistFragmentArgs(" +
                "projectId=" + projectId + ", " +
                "checklistId=" + checklistId +
            ")"
    }

    public override fun equals(other: Any?): kotlin.Boolean {
        if (this === other) return true
        if (other !is ChecklistFragmentArgs) return false

        // Two instances are equal only when both ids match.
        if (projectId != other.projectId) return false
        if (checklistId != other.checklistId) return false
        return true
    }

    /**
     * Combines both ids as 31 * hash(projectId) + hash(checklistId), so equal args always hash
     * equally and the order of the fields counts.
     */
    public override fun hashCode(): kotlin.Int {
        var result = projectId.hashCode()
        result = 31 * result + checklistId.hashCode()
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ChecklistFragmentArgs {
            // Sets the bundle's class loader to this class's loader before any value is read.
            bundle.classLoader = ChecklistFragmentArgs::class.java.classLoader
            val __projectId : kotlin.String?
            if (bundle.containsKey("projectId")) {
                __projectId = bundle.getString("projectId")
                if (__projectId == null) {
                    throw IllegalArgumentException("Argument \"projectId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"projectId\" is missing and does not have an android:defaultValue")
            }
            val __checklistId : kotlin.String?
            if (bundle.containsKey("checklistId")) {
                __checklistId = bundle.getString("checklistId")
                if (__checklistId == null) {
                    throw IllegalArgumentException("Argument \"checklistId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"checklistId\" is missing and does not have an android:defaultValue")
            }
            return ChecklistFragmentArgs(__projectId, __checklistId)
        }
    }
}
