/*
 * Rebuilds BlogsFragmentArgs from a navigation Bundle. Both keys are required to be present, but
 * each value may be null.
 */
package circlet.android.ui.blogs

import android.os.Bundle
import androidx.navigation.NavArgs

data class BlogsFragmentArgs(
    val blogAlias: String?,
    val blogId: String?,
) : NavArgs {
    @Suppress("UNCHECKED_CAST")
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): BlogsFragmentArgs {
            // The bundle's class loader is set before any value is read from it.
            bundle.classLoader = BlogsFragmentArgs::class.java.classLoader
            val __blogAlias : String?
            if (bundle.containsKey("blogAlias")) {
                __blogAlias = bundle.getString("blogAlias")
            } else {
              throw IllegalArgumentException("Required argument \"blogAlias\" is missing and does not have an android:defaultValue")
            }
            val __blogId : String?
            if (bundle.containsKey("blogId")) {
                __blogId = bundle.getString("blogId")
            } else {
              throw IllegalArgumentException("Required argument \"blogId\" is missing and does not have an android:defaultValue")
            }
            return BlogsFragmentArgs(__blogAlias, __blogId)
        }
    }
}
