/*
 * Sets up a fragment's toolbar as the activity's support action bar, tied to the fragment's
 * navigation controller. initToolbarDefaults forwards to initToolbar with the dynamic theme.
 * initToolbar first lets NavigationUI bind the toolbar, then replaces its navigation icon and
 * click handler with a tinted back icon whose click runs the caller's callback and then navigates
 * up.
 */
package circlet.android.runtime.utils

import androidx.appcompat.app.AppCompatActivity
import androidx.appcompat.widget.Toolbar
import androidx.core.content.ContextCompat
import androidx.fragment.app.Fragment
import androidx.navigation.ui.AppBarConfiguration
import androidx.navigation.ui.NavigationUI
import com.jetbrains.space.R

/**
 * Attaches [toolbar] to the fragment using the [ScreenTheme.DYNAMIC] theme.
 */
fun Fragment.initToolbarDefaults(toolbar: Toolbar, onClick: (() -> Unit)?) {
    initToolbar(toolbar = toolbar, onClick = onClick, screenTheme = ScreenTheme.DYNAMIC)
}

/**
 * Binds [toolbar] to the navigation controller, sets it as the support action bar
 * and optionally shows a tinted navigation icon.
 */
fun Fragment.initToolbar(
    toolbar: Toolbar,
    screenTheme: ScreenTheme = ScreenTheme.DYNAMIC,
    onClick: (() -> Unit)? = null,
    showNavigationIcon: Boolean = true
) {
    // Without a navigation controller, nothing is set up at all, neither the action bar nor the
    // icon.
    val navController = findNavController() ?: return
    // Destinations in this set count as top-level for AppBarConfiguration, so NavigationUI shows
    // no up arrow for them.
    val topLevel = setOf(
        R.id.navigation_communications,
        R.id.navigation_code,
        R.id.navigation_documents,
        R.id.navigation_planning,
        R.id.navigation_team
    )
    AppBarConfiguration(topLevel).let {
        NavigationUI.setupWithNavController(toolbar, navController, it)
        // The cast throws if the host activity is not an AppCompatActivity.
        val requireActivity = requireActivity() as AppCompatActivity
        requireActivity.setSupportActionBar(toolbar)
        // The screens show their own titles in the toolbar's views, not the activity's title
        requireActivity.supportActionBar?.setDisplayShowTitleEnabled(false)
    }

    // This runs after setupWithNavController so that its icon and click listener replace the ones
    // NavigationUI installed.
    setupToolbarNavigationIcon(
        toolbar = toolbar,
        screenTheme = screenTheme,
        showNavigationIcon = showNavigationIcon,
        onClick = {
            onClick?.invoke()
            navController.navigateUp()
        }
    )
}

private fun setupToolbarNavigationIcon(
    toolbar: Toolbar,
    screenTheme: ScreenTheme,
    showNavigationIcon: Boolean,
    onClick: () -> Unit
) {
    // White on dark screens, and the theme's secondary icon color on dynamic ones.
    val colorInt = ContextCompat.getColor(
        toolbar.context,
        when (screenTheme) {
            ScreenTheme.DARK -> android.R.color.white
            ScreenTheme.DYNAMIC -> R.color.secondary_icon
        }
    )
    when (showNavigationIcon) {
        true -> {
            ContextCompat.getDrawable(toolbar.context, R.drawable.ic_back_large)
                .also { it?.setTint(colorInt) }
                .also(toolbar::setNavigationIcon)
                .also { toolbar.setNavigationOnClickListener { onClick() } }
        }
        else -> {
            // Clearing the icon also hides any up arrow NavigationUI had set.
            toolbar.navigationIcon = null
        }
    }
}
