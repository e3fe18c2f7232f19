/*
 * Switches the visible bottom navigation tab by swapping NavHostFragments inside one fragment
 * transaction. It first notifies onMenuItemSelected, then pops back to the entry named
 * currentFragmentTag and attaches the chosen tab's host as the primary navigation fragment.
 * Finally it records the new state in the Ref holders and the LiveData passed in.
 */
package circlet.android.runtime.utils

import android.util.SparseArray
import android.view.MenuItem
import androidx.core.util.forEach
import androidx.fragment.app.FragmentManager
import androidx.lifecycle.MutableLiveData
import androidx.navigation.fragment.NavHostFragment
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.jetbrains.space.R
import kotlin.jvm.internal.Ref

class BottomNavSelectListener(
    private val onMenuItemSelected: ((item: MenuItem) -> Unit),
    private val fragmentManager: FragmentManager,
    private val graphIdToTagMap: SparseArray<String>,
    private val selectedItemTag: Ref.ObjectRef<String?>,
    private val currentFragmentTag: String,
    private val isOnFirstFragment: Ref.BooleanRef,
    private val selectedNavController: MutableLiveData<Any?>
) : BottomNavigationView.OnNavigationItemSelectedListener {
    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        onMenuItemSelected.invoke(item)
        val fm = fragmentManager
        // Committing after the state is saved would throw, so the selection is refused by
        // returning false.
        if (fm.isStateSaved) return false
        val newlySelectedItemTag = graphIdToTagMap.get(item.itemId)
        // Choosing the tab that is already recorded also returns false, and leaves the back stack
        // untouched.
        if (selectedItemTag.element == newlySelectedItemTag) return false
        // Each switch adds an entry named currentFragmentTag. Popping inclusively to that name
        // first keeps at most one such entry, so Back returns to the currentFragmentTag tab.
        fm.popBackStack(currentFragmentTag, FragmentManager.POP_BACK_STACK_INCLUSIVE)
        val selectedFragment =
            fm.findFragmentByTag(newlySelectedItemTag) as NavHostFragment
        // Choosing the currentFragmentTag tab needs no transaction, because the pop above has
        // already restored it.
        if (currentFragmentTag != newlySelectedItemTag) {
            val ft = fm.beginTransaction()
            // Enter, exit, pop enter and pop exit animations
            ft.setCustomAnimations(R.anim.nav_enter, R.anim.nav_exit, R.anim.nav_pop_enter, R.anim.nav_pop_exit)
            ft.attach(selectedFragment)
            ft.setPrimaryNavigationFragment(selectedFragment)
            graphIdToTagMap.forEach { _, value ->
                if (value != newlySelectedItemTag) {
                    ft.detach(fm.findFragmentByTag(currentFragmentTag)!!)
                }
            }
            ft.addToBackStack(currentFragmentTag)
            ft.setReorderingAllowed(true)
            ft.commit()
        }
        selectedItemTag.element = newlySelectedItemTag
        // Becomes true only when the chosen tag equals currentFragmentTag. For example, picking
        // any other tab sets it to false.
        isOnFirstFragment.element = newlySelectedItemTag == currentFragmentTag
        selectedNavController.value = selectedFragment.navController
        return true
    }
}
