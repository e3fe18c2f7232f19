/*
 * Builds the screen's two navigation arguments from a Bundle. The projectId and selectedBoardId
 * keys must both be present, or fromBundle throws IllegalArgumentException. projectId must also
 * hold a non-null string, while selectedBoardId may hold null.
 */
package circlet.android.ui.issue.issueBoard

import android.os.Bundle
import androidx.navigation.NavArgs

data class BoardSelectionFragmentArgs(val projectId: String, val selectedBoardId: String?) :
    NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BoardSelectionFragmentArgs {
            // Sets this class's loader on the bundle before any values are read from it.
            bundle.setClassLoader(BoardSelectionFragmentArgs::class.java.classLoader)
            val __projectId: String
            if (bundle.containsKey("projectId")) {
                __projectId = bundle.getString("projectId")
                    ?: throw IllegalArgumentException("Argument \"projectId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"projectId\" is missing and does not have an android:defaultValue")
            }
            val __selectedBoardId: String?
            if (bundle.containsKey("selectedBoardId")) {
                // Unlike projectId, a key present with a null value is accepted here and yields a
                // null selectedBoardId.
                __selectedBoardId = bundle.getString("selectedBoardId")
            } else {
                throw IllegalArgumentException("Required argument \"selectedBoardId\" is missing and does not have an android:defaultValue")
            }
            return BoardSelectionFragmentArgs(__projectId, __selectedBoardId)
        }
    }
}
