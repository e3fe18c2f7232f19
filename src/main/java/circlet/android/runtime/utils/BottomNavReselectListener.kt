package circlet.android.runtime.utils

import android.util.SparseArray
import android.view.MenuItem
import androidx.fragment.app.FragmentManager
import androidx.navigation.fragment.NavHostFragment
import androidx.viewpager.widget.ViewPager
import circlet.android.runtime.arch.ResettableScreen
import circlet.android.ui.contactList.ContactTabConfigurator
import circlet.android.ui.onboarding.OnBoardingActivity
import com.google.android.datatransport.runtime.EventInternal
import com.google.android.datatransport.runtime.TransportContext
import com.google.android.datatransport.runtime.scheduling.DefaultScheduler
import com.google.android.datatransport.runtime.synchronization.SynchronizationGuard
import com.google.android.gms.tasks.Continuation
import com.google.android.gms.tasks.Task
import com.google.android.gms.tasks.Tasks
import com.google.android.material.bottomnavigation.BottomNavigationView
import com.google.firebase.remoteconfig.FirebaseRemoteConfig
import com.google.firebase.remoteconfig.internal.ConfigContainer
import com.jetbrains.space.databinding.ActivityOnboardingBinding

/**
 * The meaning of first, second and third depends on which interface method runs. Each method casts
 * them to its own types, so one instance can serve only one of these roles.
 */
class BottomNavReselectListener(
    private val first: Any,
    private val second: Any,
    private val third: Any
) : BottomNavigationView.OnNavigationItemReselectedListener , BottomNavigationView.OnNavigationItemSelectedListener , SynchronizationGuard.CriticalSection<Object? > ,
    Continuation<Any?, Any?> {
    /**
     * Reselecting a tab unwinds its graph and resets the visible screen if it supports resetting.
     */
    override fun onNavigationItemReselected(item: MenuItem) {
        (first as ((item: MenuItem) -> kotlin.Unit)).invoke(item)
        val navHostFragment =
            (third as FragmentManager).H((second as SparseArray<String>)[item.itemId]) as NavHostFragment
        val navController = navHostFragment.n0()
        // Pop the back stack of the current navController graph
        navController.s(navController.i().M, false)
        val currentScreen = navHostFragment.l().y
        (currentScreen as? ResettableScreen)?.reset()
    }

    override fun onNavigationItemSelected(item: MenuItem): Boolean {
        val activity = (second as OnBoardingActivity)
        val binding = (third as ActivityOnboardingBinding)
        // Page order does not follow id order: the second id maps to page 4. Any other id throws
        // IllegalStateException.
        val position = when (item.itemId) {
            2131296630 -> 0
            2131296778 -> 4
            2131296972 -> 1
            2131297453 -> 2
            2131297818 -> 3
            else -> error("Illegal position")
        }
        (first as ViewPager).currentItem = position
        activity.updateIndicator(binding)
        return true
    }

    /**
     * Records the event for the transport context, then calls the scheduler's a. Always returns
     * null.
     */
    override fun execute(): Object? {
        val scheduler = (first as DefaultScheduler)
        val transportContext = (second as TransportContext)
        val event = (third as EventInternal)
        scheduler.d.X0(transportContext, event)
        scheduler.a.a(transportContext, 1)
        return null
    }

    override fun then(task: Task<Any?>): Any? {
        val remoteConfig = (first as FirebaseRemoteConfig)
        val configTask = (second as Task<ConfigContainer?>)
        val otherTask = (third as Task<ConfigContainer?>)
        // A failed task or an empty result resolves to false without writing anything.
        if (configTask.p() && configTask.l() != null) {
            val configContainer = configTask.l() as ConfigContainer
            if (otherTask.p()) {
                val configContainer2 = otherTask.l()
                // When both tasks hold an equal c, the write is skipped.
                if (configContainer2 != null && (configContainer.c == configContainer2.c)) {
                    return Tasks.e(false)
                }
            }
            val configCacheClient = remoteConfig.d
            val executor = configCacheClient.a
            // The store step and the chained step both run on the cache client's executor, in that
            // order.
            val putTask =
                Tasks.c(executor, com.google.common.util.concurrent.b_2(configCacheClient, 1, configContainer))
                    .r(executor, ContactTabConfigurator(configCacheClient, configContainer))
            return putTask.i(remoteConfig.b, com.google.firebase.remoteconfig.a_2(remoteConfig))
        } else {
            return Tasks.e(false)
        }
    }
}
