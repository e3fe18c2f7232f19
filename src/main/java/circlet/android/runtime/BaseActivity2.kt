/*
 * Activity base that owns a presenter: onCreate builds it on backgroundExecutor, actions reach it
 * through dispatch, and view models come back through showViewModel onto the UI thread. Presenter
 * subscriptions live in a LifetimeSource taken from SequentialLifetimes, and that lifetime both
 * gates showing view models and is terminated when the presenter unsubscribes in onDestroy.
 */
package circlet.android.runtime

import android.os.Bundle
import androidx.annotation.MainThread
import androidx.appcompat.app.AppCompatActivity
import circlet.android.app.App
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.arch.BasePresenter
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launchWithLifetime
import runtime.reactive.PropertyImpl
import runtime.reactive.SequentialLifetimes

abstract class BaseActivity2<VM : ArchViewModel, A : ArchAction> : AppCompatActivity(), ArchView<VM> {
    private val lifetimes = SequentialLifetimes(LifetimeSource())
    private var lifetimeSource: LifetimeSource = lifetimes.next()
    private var presenter: BasePresenter<A, VM>? = null
    /**
     * Actions held here are executed, and the list is cleared, once initPresenter has subscribed.
     */
    private val pendingActions = PropertyImpl<List<A>>(emptyList())

    @MainThread
    abstract fun createPresenter(): BasePresenter<A, VM>

    abstract fun showViewModel2(viewModel: VM)

    @MainThread
    fun dispatch(action: A) {
        if (presenter != null) {
            presenter!!.executeAction(action)
        } else {
            // Presenter is not created yet, defer to the background executor (behind onCreate's
            // initPresenter, so a second one is made only if that has not made one)
            backgroundExecutor.execute {
                if (presenter == null) initPresenter(this)
                // The presenter is now set, so this call executes the action directly.
                dispatch(action)
            }
        }
    }

    final override fun showViewModel(viewModel: VM) {
        // Callers on any thread are moved to the UI thread before the lifetime check.
        runOnUiThread {
            showViewModelIfAlive(this, viewModel)
        }
    }

    /*
    Manage Presenter creation & destruction
     */
    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        backgroundExecutor.execute {
            initPresenter(this)
        }
    }

    override fun onDestroy() {
        logger.info("AppActions: ${javaClass.simpleName} Unsubscribing presenter")
        super.onDestroy()
        // Termination of the current lifetime waits for unsubscribe's callback, which stops
        // further view models from being shown.
        presenter?.unsubscribe {
            lifetimes.terminateCurrent()
        }
        presenter?.onDestroy()
    }

    companion object {
        internal fun <VM : ArchViewModel, A : ArchAction> initPresenter(activity: BaseActivity2<VM, A>) {
            logger.info(
                "AppActions: ${activity.javaClass.simpleName} Creating presenter and subscribing"
            )
            activity.createPresenter().also {
                activity.presenter = it
                // A fresh lifetime from the sequence scopes this presenter's subscription and the
                // pending-action listener.
                activity.lifetimeSource = activity.lifetimes.next()
                // The application context must be an App, otherwise the cast throws.
                it.subscribe(activity.lifetimeSource, activity.applicationContext as App)
                activity.pendingActions.forEach({ pendingActions ->
                    pendingActions.forEach { pendingAction ->
                        it.executeAction(pendingAction)
                    }
                    activity.pendingActions.value = emptyList()
                }, activity.lifetimeSource)
            }
        }

        private fun <VM : ArchViewModel, A : ArchAction> showViewModelIfAlive(activity: BaseActivity2<VM, A>, viewModel: VM) {
            // Once the lifetime is terminated, view models arriving late are dropped instead of
            // reaching a destroyed activity.
            if (!activity.lifetimeSource.isTerminated) {
                launchWithLifetime(
                    activity.lifetimeSource,
                    mainContext
                ) {
                    logger.info(
                        "AppActions: ${activity.javaClass.simpleName} Showing viewModel ${viewModel.javaClass.simpleName}"
                    )
                    activity.showViewModel2(viewModel)
                }
            }
        }
    }
}
