/*
 * Reads the fragment's navigation arguments from a Bundle. showNavBar has no default, so
 * fromBundle throws IllegalArgumentException when the key is absent instead of guessing a value.
 */
package circlet.android.ui.todo

import android.os.Bundle
import androidx.navigation.NavArgs

data class TodoFragmentArgs(
    val showNavBar: Boolean
) : NavArgs {
    companion object {
        @JvmStatic
        fun fromBundle(bundle: Bundle): TodoFragmentArgs {
            // The class loader is set on the bundle before any value is read from it.
            bundle.classLoader = TodoFragmentArgs::class.java.classLoader
            val __showNavBar : Boolean
            if (bundle.containsKey("showNavBar")) {
                __showNavBar = bundle.getBoolean("showNavBar")
            } else {
                throw IllegalArgumentException("Required argument \"showNavBar\" is missing and does not have an android:defaultValue")
            }
            return TodoFragmentArgs(__showNavBar)
        }
    }
}
