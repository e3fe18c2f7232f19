/*
 * Holds the five navigation arguments of project selection and rebuilds them from a Bundle.
 * fromBundle reads the keys in constructor order and throws IllegalArgumentException when any key
 * is absent. Only mode must also be non-null; the four ids may hold null.
 */
package circlet.android.ui.projects.projectSelection

import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import circlet.android.ui.projects.projectSelection.ProjectSelectionContract.ProjectSelectionMode
import java.io.Serializable

data class ProjectSelectionFragmentArgs(
    val mode: ProjectSelectionMode,
    val messageId: String?,
    val channelId: String?,
    val todoId: String?,
    val selectedProjectId: String?
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProjectSelectionFragmentArgs {
            // Sets this class's loader on the bundle so the mode value can be unpacked.
            bundle.classLoader = ProjectSelectionFragmentArgs::class.java.classLoader
            val __mode : ProjectSelectionMode?
            if (bundle.containsKey("mode")) {
                // The mode type must be Parcelable or Serializable before the raw value is cast;
                // otherwise UnsupportedOperationException is thrown.
                if (Parcelable::class.java.isAssignableFrom(ProjectSelectionMode::class.java) ||
                        Serializable::class.java.isAssignableFrom(ProjectSelectionMode::class.java)) {
                    __mode = bundle.get("mode") as ProjectSelectionMode?
                } else {
                    throw UnsupportedOperationException(ProjectSelectionMode::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A present key whose value is null is rejected for mode only.
                if (__mode == null) {
                    throw IllegalArgumentException("Argument \"mode\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"mode\" is missing and does not have an android:defaultValue")
            }
            val __messageId : String?
            if (bundle.containsKey("messageId")) {
                // The key must exist, but its value may be null. For example, {"messageId": null}
                // gives a null messageId, while a missing key throws.
                __messageId = bundle.getString("messageId")
            } else {
                throw IllegalArgumentException("Required argument \"messageId\" is missing and does not have an android:defaultValue")
            }
            val __channelId : String?
            if (bundle.containsKey("channelId")) {
                __channelId = bundle.getString("channelId")
            } else {
                throw IllegalArgumentException("Required argument \"channelId\" is missing and does not have an android:defaultValue")
            }
            val __todoId : String?
            if (bundle.containsKey("todoId")) {
                __todoId = bundle.getString("todoId")
            } else {
                throw IllegalArgumentException("Required argument \"todoId\" is missing and does not have an android:defaultValue")
            }
            val __selectedProjectId : String?
            if (bundle.containsKey("selectedProjectId")) {
                __selectedProjectId = bundle.getString("selectedProjectId")
            } else {
                throw IllegalArgumentException("Required argument \"selectedProjectId\" is missing and does not have an android:defaultValue")
            }
            // Arguments are passed in the same order as the constructor's parameters.
            return ProjectSelectionFragmentArgs(__mode, __messageId, __channelId, __todoId, __selectedProjectId)
        }
    }
}
