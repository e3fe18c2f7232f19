/*
 * Typed navigation arguments for the sharing screen, carrying one required Intent. fromBundle
 * rebuilds them from a Bundle and throws instead of returning when the "intent" entry is missing
 * or null.
 */
package circlet.android.ui.gotoScreens.externalSharingScreen

import android.content.Intent
import android.os.Bundle
import android.os.Parcelable
import androidx.navigation.NavArgs
import java.io.Serializable

data class ExternalSharingFragmentArgs(
    val intent: Intent
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): ExternalSharingFragmentArgs {
            // Sets the class loader before any read so the stored Intent can be unmarshalled with
            // this app's classes.
            bundle.classLoader = ExternalSharingFragmentArgs::class.java.classLoader
            val __intent : Intent?
            if (bundle.containsKey("intent")) {
                if (Parcelable::class.java.isAssignableFrom(Intent::class.java) ||
                    Serializable::class.java.isAssignableFrom(Intent::class.java)) {
                    __intent = bundle.get("intent") as Intent?
                } else {
                    throw UnsupportedOperationException(Intent::class.java.name +
                            " must implement Parcelable or Serializable or must be an Enum.")
                }
                // A key that is present but holds null is rejected just like a missing key, both
                // with IllegalArgumentException.
                if (__intent == null) {
                    throw IllegalArgumentException("Argument \"intent\" is marked as non-null but was passed a null value.")
                }
            } else {
                throw IllegalArgumentException("Required argument \"intent\" is missing and does not have an android:defaultValue")
            }
            return ExternalSharingFragmentArgs(__intent)
        }
    }
}
