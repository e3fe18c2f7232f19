/*
 * Reads the review details screen's single navigation argument, reviewId, from a Bundle, throwing
 * IllegalArgumentException when the key is absent or holds null.
 */
package circlet.android.ui.mr

import android.os.Bundle
import androidx.navigation.NavArgs

data class MergeRequestDetailsFragmentArgs(
    val reviewId: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): MergeRequestDetailsFragmentArgs {
            bundle.classLoader = MergeRequestDetailsFragmentArgs::class.java.classLoader
            val __reviewId : String
            // A missing key and a key present with a null value fail with different messages.
            if (bundle.containsKey("reviewId")) {
                __reviewId = bundle.getString("reviewId") ?: throw IllegalArgumentException("Argument \"reviewId\" is marked as non-null but was passed a null value.")
            } else {
                throw IllegalArgumentException("Required argument \"reviewId\" is missing and does not have an android:defaultValue")
            }
            return MergeRequestDetailsFragmentArgs(__reviewId)
        }
    }
}
