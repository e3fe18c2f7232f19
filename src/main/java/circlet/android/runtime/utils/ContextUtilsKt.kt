/*
 * Offers Context and Activity helpers for reading the app version name, showing a themed Snackbar
 * over the activity content, and walking ContextWrapper chains to find the hosting
 * FragmentActivity. The packageInfo lookup feeds getAppVersionName. showSnackbar maps
 * SnackbarDuration to Snackbar constants, recolors the message, the action and the background from
 * app color resources, and anchors the bar to the view with id fab.
 */
package circlet.android.runtime.utils

import android.app.Activity
import android.content.Context
import android.content.ContextWrapper
import android.content.pm.PackageInfo
import android.content.res.ColorStateList
import android.view.View
import android.widget.TextView
import androidx.core.content.ContextCompat
import androidx.fragment.app.FragmentActivity
import com.google.android.material.snackbar.Snackbar
import com.google.android.material.snackbar.Snackbar.SnackbarLayout
import com.google.android.material.snackbar.SnackbarContentLayout
import com.jetbrains.space.R

/**
 * Keeps only the text before the first space, so 1.2.3 beta gives 1.2.3, and a null versionName
 * gives an empty string.
 */
fun Context.getAppVersionName(): String = packageInfo.versionName.orEmpty().split(" ").first()

fun Activity.showSnackbar(
    text: String,
    action: String? = null,
    duration: SnackbarDuration = SnackbarDuration.SHORT,
    clickListener: View.OnClickListener? = null
) {
    val rootView = window.decorView.findViewById<View>(android.R.id.content)!!
    val durationMs = when (duration) {
        SnackbarDuration.SHORT -> Snackbar.LENGTH_SHORT
        SnackbarDuration.LONG -> Snackbar.LENGTH_LONG
        SnackbarDuration.INDEFINITE -> Snackbar.LENGTH_INDEFINITE
    }

    val snackbar = Snackbar.make(rootView, text, durationMs)
    // These casts expect a Material snackbar layout whose first child is a SnackbarContentLayout;
    // any other layout throws ClassCastException.
    val snackbarLayout = snackbar.view as SnackbarLayout
    val textView = (snackbarLayout.getChildAt(0) as SnackbarContentLayout).messageView
    val colorSurface = ContextCompat.getColor(rootView.context, R.color.surface_primary)
    textView.setTextColor(colorSurface)
    textView.maxLines = 5
    val colorAccent = ContextCompat.getColor(rootView.context, R.color.accent_primary)
    (snackbarLayout.getChildAt(0) as SnackbarContentLayout).actionView.setTextColor(colorAccent)
    snackbarLayout.backgroundTintList = ColorStateList.valueOf(
        ContextCompat.getColor(
            rootView.context,
            R.color.contrast_high
        )
    )

    // Shows the action only when both a label and a listener are given
    snackbar.setAction(action, clickListener)

    // When the activity has no fab view this is null, and setAnchorView with null leaves the
    // snackbar unanchored.
    val fab = findViewById<View>(R.id.fab)
    snackbar.setAnchorView(fab)

    // Any failure is swallowed so that a missing snackbar_text view doesn't prevent show from
    // running.
    try {
        snackbar.view.findViewById<TextView>(R.id.snackbar_text)!!.apply {
            letterSpacing = 0F
            isAllCaps = false
        }
    } catch (t: Throwable) {
    }

    snackbar.show()
}

fun Context.getFragmentActivity(): FragmentActivity {
    var context = this
    // Follows baseContext links until a FragmentActivity turns up or a context that isn't a
    // ContextWrapper ends the loop.
    while (context !is FragmentActivity) {
        val wrapper = context as? ContextWrapper ?: break
        context = wrapper.baseContext
    }
    // error throws IllegalStateException when the chain holds no FragmentActivity.
    return (context as? FragmentActivity) ?: error("View should be attached to an activity")
}

/**
 * Queried with flags 0 on every access; getPackageInfo throws NameNotFoundException if the package
 * is unknown.
 */
val Context.packageInfo: PackageInfo
    get() = packageManager.getPackageInfo(packageName, 0)
