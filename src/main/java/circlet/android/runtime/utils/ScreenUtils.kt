/*
 * Finds the navigation controller hosted in an activity's nav_host_fragment container, converts dp
 * to pixels and reads the screen height. A fragment reaches the controller through its activity,
 * so it gets null when it is detached or when that container holds no NavHostFragment.
 */
package circlet.android.runtime.utils

import android.content.res.Resources
import android.util.DisplayMetrics
import android.util.TypedValue
import androidx.fragment.app.Fragment
import androidx.fragment.app.FragmentActivity
import androidx.navigation.NavHostController
import androidx.navigation.fragment.NavHostFragment
import com.jetbrains.space.R

fun Fragment.findNavController(): NavHostController? {
    return activity?.findNavControllerForActivity()
}

fun FragmentActivity.findNavControllerForActivity(): NavHostController? {
    return supportFragmentManager.run {
        val navHost = findFragmentById(R.id.nav_host_fragment)
        (navHost as? NavHostFragment)?.navController as? NavHostController
    }
}

fun Number.dpToPx(): Float {
    // Uses the system display metrics rather than an activity's. At density 2.5, 16 dp becomes
    // 40f.
    return TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, this.toFloat(), Resources.getSystem().displayMetrics)
}

/**
 * The JvmName gives this top-level overload a separate JVM name from the extension.
 */
@JvmName("dpToPxOf")
fun dpToPx(value: Number): Float = value.dpToPx()

fun getScreenHeight(activity: FragmentActivity): Int {
    val displayMetrics = DisplayMetrics()
    val windowManager = activity.windowManager
    @Suppress("DEPRECATION")
    windowManager.defaultDisplay.getMetrics(displayMetrics)
    return displayMetrics.heightPixels
}
