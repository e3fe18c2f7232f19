/*
 * Turns a navigation Bundle into typed arguments for the profile edit screen, accepting it only
 * when it carries a non-null "memberId" string.
 */
package circlet.android.ui.profile.profileEditScreen

import android.os.Bundle
import androidx.compose.runtime.internal.StabilityInferred
import androidx.navigation.NavArgs

@StabilityInferred(parameters = 0)
data class ProfileEditFragmentArgs(
    val memberId: String
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ProfileEditFragmentArgs {
            // The class loader is set before any read so the bundle unpacks with this class's
            // loader.
            bundle.setClassLoader(ProfileEditFragmentArgs::class.java.classLoader)
            val __memberId : String?
            if (bundle.containsKey("memberId")) {
                __memberId = bundle.getString("memberId")
                // A present key that holds null fails just like a missing key.
                if (__memberId == null) {
                    throw IllegalArgumentException("Argument \"memberId\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"memberId\" is missing and does not have an android:defaultValue")
            }
            return ProfileEditFragmentArgs(__memberId)
        }
    }
}
