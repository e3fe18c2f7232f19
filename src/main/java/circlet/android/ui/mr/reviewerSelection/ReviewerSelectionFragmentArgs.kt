/*
 * Carries the reviewId navigation argument and converts it to and from a Bundle under the key
 * "reviewId". toBundle writes the value. fromBundle reads it back and throws
 * IllegalArgumentException when the key is missing or the stored value is null, so every instance
 * it returns holds a non-null id.
 */
package circlet.android.ui.mr.reviewerSelection

import android.os.Bundle
import androidx.navigation.NavArgs

data class ReviewerSelectionFragmentArgs(
    val reviewId: String
) : NavArgs {
    fun toBundle(): Bundle {
        val result = Bundle()
        result.putString("reviewId", this.reviewId)
        return result
    }

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ReviewerSelectionFragmentArgs {
            // Sets the class loader so the bundle unparcels its values with this class's loader.
            bundle.classLoader = ReviewerSelectionFragmentArgs::class.java.classLoader
            val __reviewId : String?
            if (bundle.containsKey("reviewId")) {
                __reviewId = bundle.getString("reviewId")
                if (__reviewId == null) {
                    throw IllegalArgumentException("Argument \"reviewId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"reviewId\" is missing and does not have an android:defaultValue")
            }
            return ReviewerSelectionFragmentArgs(__reviewId)
        }
    }
}
