/*
 * Handles a long press on a bottom navigation item. It finds that tab's NavHostFragment through
 * graphIdToTagMap and asks the tab's primary child screen to show its menu, if the screen
 * implements ScreenWithLongTapMenu.
 */
package circlet.android.runtime.utils

import android.util.SparseArray
import android.view.View
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import circlet.android.runtime.arch.ScreenWithLongTapMenu
import com.google.android.material.bottomnavigation.BottomNavigationView

class BottomNavLongClickListener(
    private val navigationView: BottomNavigationView,
    private val graphIdToTagMap: SparseArray<String>,
    private val fragmentManager: FragmentManager
) : View.OnLongClickListener {
    override fun onLongClick(view: View): Boolean {
        val navigationView = navigationView
        // The pressed view's id is resolved to a menu item, and that item's itemId is the key into
        // the tag map.
        val tag = graphIdToTagMap[navigationView.menu.findItem(view.id).itemId]
        val navHostFragment = fragmentManager.findFragmentByTag(tag) as NavHostFragment
        val current = navHostFragment.childFragmentManager.primaryNavigationFragment
        (current as? ScreenWithLongTapMenu)?.showLongTapMenu()
        // Returns true even when no menu was shown, so the long press is always consumed.
        return true
    }
}
