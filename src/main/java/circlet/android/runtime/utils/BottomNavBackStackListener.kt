/*
 * Reacts to back stack changes of the bottom navigation fragment manager. When the first tab is
 * not current and the back stack no longer holds an entry named firstFragmentTag, it selects the
 * first item again. It then repairs a selected NavController that has lost its current
 * destination. It only reads the Ref holders and LiveData passed in and never writes them.
 */
package circlet.android.runtime.utils

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.navigation.NavController
import com.google.android.material.bottomnavigation.BottomNavigationView
import kotlin.jvm.internal.Ref

class BottomNavBackStackListener(
    private val isOnFirstFragment: Ref.BooleanRef,
    private val fragmentManager: FragmentManager,
    private val firstFragmentTag: String,
    private val navigationView: BottomNavigationView,
    private val firstFragmentGraphId: Ref.IntRef,
    private val selectedNavController: MutableLiveData<Any?>
) : FragmentManager.OnBackStackChangedListener {
    override fun onBackStackChanged() {
        // Skipped while the first tab is current. Otherwise a linear scan checks each back stack
        // entry's name against firstFragmentTag and stops at the first match.
        if (!isOnFirstFragment.element) {
            val fm = fragmentManager
            val count = fm.backStackEntryCount
            var isOnBackStack = false
            for (index in 0 until count) {
                if (fm.getBackStackEntryAt(index).name == firstFragmentTag) {
                    isOnBackStack = true
                    break
                }
            }
            // An empty back stack (count 0) also reaches this branch, so popping everything
            // re-selects the first item.
            if (!isOnBackStack) {
                // Select first item.
                navigationView.setSelectedItemId(firstFragmentGraphId.element)
            }
        }
        // Reset the graph if the current destination is not valid.
        val currentController = selectedNavController.value as NavController?
        if (currentController != null && currentController.currentDestination == null) {
            val graphId = currentController.graph.id
            try {
                // Navigating to the graph's own id starts it again at its start destination. Any
                // failure is wrapped and logged rather than thrown.
                currentController.navigate(graphId, null, null)
            } catch (e: Exception) {
                if (logger.isErrorEnabled()) {
                    logger.error(NavigationException(e))
                }
            }
        }
    }
}
