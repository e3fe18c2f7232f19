/*
 * Carries the navigation arguments of the merge request changes screen and rebuilds them from a
 * Bundle. fromBundle reads each key by name: reviewId must be present and non-null, while the
 * other five strings become null when their key is absent, which matches the constructor defaults.
 */
package circlet.android.ui.mr.changes

import android.os.Bundle
import androidx.navigation.NavArgs

data class MergeRequestChangesFragmentArgs(
    val reviewId: String,
    val reviewNumber: String? = null,
    val projectKey: String? = null,
    val revisions: String? = null,
    val discussionId: String? = null,
    val fileId: String? = null
) : NavArgs {
    @Suppress("unused")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MergeRequestChangesFragmentArgs {
            // The class loader is assigned before any value is read, so the bundle unparcels its
            // contents with the loader that loaded this class.
            bundle.classLoader = MergeRequestChangesFragmentArgs::class.java.classLoader
            // A present key holding null is rejected just like a missing key, so reviewId in the
            // result is never null and either case throws IllegalArgumentException.
            val __reviewId : String?
            if (bundle.containsKey("reviewId")) {
                __reviewId = bundle.getString("reviewId")
                if (__reviewId == null) {
                    throw IllegalArgumentException("Argument \"reviewId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"reviewId\" is missing and does not have an android:defaultValue")
            }
            // For the optional keys, a missing key and a key stored with a null value both give
            // null, so the result cannot tell the two cases apart.
            val __reviewNumber : String?
            if (bundle.containsKey("reviewNumber")) {
                __reviewNumber = bundle.getString("reviewNumber")
            } else {
                __reviewNumber = null
            }
            val __projectKey : String?
            if (bundle.containsKey("projectKey")) {
                __projectKey = bundle.getString("projectKey")
            } else {
                __projectKey = null
            }
            val __revisions : String?
            if (bundle.containsKey("revisions")) {
                __revisions = bundle.getString("revisions")
            } else {
                __revisions = null
            }
            val __discussionId : String?
            if (bundle.containsKey("discussionId")) {
                __discussionId = bundle.getString("discussionId")
            } else {
                __discussionId = null
            }
            val __fileId : String?
            if (bundle.containsKey("fileId")) {
                __fileId = bundle.getString("fileId")
            } else {
                __fileId = null
            }
            // Values are passed by position in constructor order, so reordering the constructor
            // parameters would silently swap these String values.
            return MergeRequestChangesFragmentArgs(__reviewId, __reviewNumber, __projectKey, __revisions,
                    __discussionId, __fileId)
        }
    }
}
