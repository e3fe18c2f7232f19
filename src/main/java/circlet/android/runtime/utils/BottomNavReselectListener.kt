/*
 * Combines two unrelated listeners in one class, and casts its three untyped constructor values
 * according to which callback runs. On reselect, the values are a MenuItem callback, a map from
 * graph id to tag, and a FragmentManager, and the tab's navigation is reset to its start. On
 * select, they are a ViewPager, an OnBoardingActivity and its binding, and the pager moves to the
 * page for the chosen item.
 */
package circlet.android.runtime.utils

import android.util.SparseArray
import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import circlet.android.runtime.arch.ResettableScreen
import circlet.android.ui.onboarding.OnBoardingActivity
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jetbrains.space.databinding.ActivityOnboardingBinding

class BottomNavReselectListener(
    private val first: Any,
    private val second: Any,
    private val third: Any
) : BottomNavigationView.OnNavigationItemReselectedListener , BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemReselected(item: MenuItem) {
        (first as ((item: MenuItem) -> kotlin.Unit)).invoke(item)
        val navHostFragment =
            (third as FragmentManager).findFragmentByTag((second as SparseArray<String>)[item.itemId]) as NavHostFragment
        val navController = navHostFragment.navController
        // Pop the back stack of the current navController graph
        navController.popBackStack(navController.graph.startDestinationId, false)
        // Only a primary screen that implements ResettableScreen is reset. Other screens are left
        // as the pop leaves them.
        val currentScreen = navHostFragment.childFragmentManager.primaryNavigationFragment
        (currentScreen as? ResettableScreen)?.reset()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val activity = (second as OnBoardingActivity)
        val binding = (third as ActivityOnboardingBinding)
        // Each of the five accepted item ids maps to a page index from 0 to 4. Any other id makes
        // error() throw an IllegalStateException.
        val position = when (item.itemId) {
            2131296630 -> 0
            2131296778 -> 4
            2131296972 -> 1
            2131297453 -> 2
            2131297818 -> 3
            else -> error("Illegal position")
        }
        (first as ViewPager).currentItem = position
        // Runs after the page change, so the indicator is updated against the new currentItem.
        activity.updateIndicator(binding)
        return true
    }
}
