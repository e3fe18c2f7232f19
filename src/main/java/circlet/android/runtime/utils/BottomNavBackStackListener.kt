package circlet.android.runtime.utils

import androidx.fragment.app.FragmentManager
import androidx.lifecycle.LiveData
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
    /**
     * Runs after every back stack change. It keeps the bar and the active graph consistent with
     * the stack.
     */
    override fun onBackStackChanged() {
        if (!isOnFirstFragment.c) {
            val fm = fragmentManager
            val backStack = fm.d
            val count = backStack?.size ?: 0
            var isOnBackStack = false
            // With no entry named firstFragmentTag left, the stack has been popped past the other
            // tabs, so the bar returns to the first item.
            for (index in 0 until count) {
                if ((fm.d[index] as FragmentManager.BackStackEntry).name == firstFragmentTag) {
                    isOnBackStack = true
                    break
                }
            }
            if (!isOnBackStack) {
                // Select first item.
                navigationView.setSelectedItemId(firstFragmentGraphId.c)
            }
        }
        // Reset the graph if the current destination is not valid.
        val value = selectedNavController.e
        // A value identical to LiveData.k is treated as no controller.
        val currentController = (if (value === LiveData.k) null else value) as NavController?
        if (currentController != null && currentController.g() == null) {
            val graphId = currentController.i().I
            try {
                currentController.n(graphId, null, null)
            } catch (e: Exception) {
                if (navLogger.isErrorEnabled()) {
                    navLogger.error(NavigationException(e))
                }
            }
        }
    }
}
