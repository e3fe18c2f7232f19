/*
 * Carries the four string arguments of the selection screen and converts them to and from a
 * Bundle, under keys named after the properties.
 */
package circlet.android.ui.issue.search

import android.os.Bundle
import androidx.navigation.NavArgs
import kotlin.jvm.JvmStatic

data class IssueElementSelectionFragmentArgs(
        val issueId: String?,
        val projectId: String,
        val fieldType: String,
        val customFieldId: String?
) : NavArgs {

    /**
     * Writes every key, null values included, which are the same keys fromBundle checks for. A
     * bundle built here therefore passes those checks and turns back into an equal object.
     */
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("issueId", this.issueId)
        result.putString("projectId", this.projectId)
        result.putString("fieldType", this.fieldType)
        result.putString("customFieldId", this.customFieldId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): IssueElementSelectionFragmentArgs {
            bundle.classLoader = IssueElementSelectionFragmentArgs::class.java.classLoader
            // All four keys must be present. issueId and customFieldId may still hold null.
            val __issueId : String?
            if (bundle.containsKey("issueId")) {
                __issueId = bundle.getString("issueId")
            } else {
                throw IllegalArgumentException("Required argument \"issueId\" is missing and does not have an android:defaultValue")
            }
            val __projectId : String?
            if (bundle.containsKey("projectId")) {
                __projectId = bundle.getString("projectId")
                // projectId and fieldType must be present and non-null. A missing key or a null
                // value throws IllegalArgumentException, so no partially filled object is
                // returned.
                if (__projectId == null) {
                    throw IllegalArgumentException("Argument \"projectId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"projectId\" is missing and does not have an android:defaultValue")
            }
            val __fieldType : String?
            if (bundle.containsKey("fieldType")) {
                __fieldType = bundle.getString("fieldType")
                if (__fieldType == null) {
                    throw IllegalArgumentException("Argument \"fieldType\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"fieldType\" is missing and does not have an android:defaultValue")
            }
            val __customFieldId : String?
            if (bundle.containsKey("customFieldId")) {
                __customFieldId = bundle.getString("customFieldId")
            } else {
                throw IllegalArgumentException("Required argument \"customFieldId\" is missing and does not have an android:defaultValue")
            }
            return IssueElementSelectionFragmentArgs(__issueId, __projectId, __fieldType, __customFieldId)
        }
    }
}
