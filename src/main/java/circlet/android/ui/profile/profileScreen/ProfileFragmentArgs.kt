/*
 * Holds the profile screen's two navigation arguments and rebuilds them from a Bundle. Both keys
 * must be present, although their values may be null.
 */
package circlet.android.ui.profile.profileScreen

import android.os.Bundle
import androidx.navigation.NavArgs

data class ProfileFragmentArgs(
    val memberId: String?,
    val userName: String?
) : NavArgs {

    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProfileFragmentArgs {
            // The class loader is set before any value is read from the bundle.
            bundle.classLoader = ProfileFragmentArgs::class.java.classLoader
            return ProfileFragmentArgs(
                with(bundle) {
                    // A missing key throws IllegalArgumentException. A key stored with a null
                    // value simply gives null.
                    if (!containsKey("memberId")) {
                        throw IllegalArgumentException("Required argument \"memberId\" is missing and does not have an android:defaultValue")
                    }
                    getString("memberId")
                },
                with(bundle) {
                    if (!containsKey("userName")) {
                        throw IllegalArgumentException("Required argument \"userName\" is missing and does not have an android:defaultValue")
                    }
                    getString("userName")
                }
            )
        }
    }
}
