/*
 * Dialog-fragment base with the same presenter wiring as the bottom-sheet base, but its lifecycle
 * callbacks are final, so subclasses cannot reorder them. The presenter is created and subscribed
 * on backgroundExecutor. View models arrive through showViewModel and are bound on the main thread
 * within viewLifetime. onDestroyView ends that lifetime through the presenter's unsubscribe
 * callback.
 */
package circlet.android.runtime

import android.os.Bundle
import android.view.View
import androidx.fragment.app.DialogFragment
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.arch.BasePresenter
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launchWithLifetime
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import runtime.reactive.SequentialLifetimes

internal val dialogFragmentLogger: KLogger = KLoggers.logger()

abstract class BaseDialogFragment<A : ArchAction, VM : ArchViewModel> : DialogFragment(), ArchView<VM> {
    internal var presenter: BasePresenter<A, VM>? = null
    internal val viewLifetimes = SequentialLifetimes(LifetimeSource())
    // Bindings launched by showViewModel run in this lifetime and are tied to it.
    var viewLifetime = viewLifetimes.next()
        internal set

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is built off the main thread (and subscribed once the view is created), so
        // it can still be null in later callbacks.
        backgroundExecutor.execute(DialogPresenterTask(this, 0))
    }

    // super.onDestroy runs before the presenter is destroyed.
    final override fun onDestroy() {
        super.onDestroy()
        presenter?.onDestroy()
    }

    final override fun onDestroyView() {
        dialogFragmentLogger.info("AppActions: ${this::class.java.simpleName} Unsubscribing presenter")
        super.onDestroyView()
        // Unlike the bottom-sheet base, unsubscribing happens after super.onDestroyView, and the
        // presenter is destroyed later, in onDestroy.
        presenter?.unsubscribe {
            viewLifetimes.terminateCurrent()
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        backgroundExecutor.execute(DialogPresenterTask(this, 1))
    }

    final override fun showViewModel(viewModel: VM) {
        runOnMainThread {
            // Once the lifetime is terminated, view models from the presenter are dropped without
            // binding.
            if (viewLifetime.isTerminated) return@runOnMainThread
            launchWithLifetime(viewLifetime, mainContext) {
                // Skips binding when the fragment is leaving or has no view or context, even while
                // the lifetime is still live.
                if (this@BaseDialogFragment.isRemoving || this@BaseDialogFragment.isDetached || this@BaseDialogFragment.view == null || this@BaseDialogFragment.context == null) {
                    return@launchWithLifetime
                }
                dialogFragmentLogger.info("AppActions: ${this@BaseDialogFragment::class.java.simpleName} Showing viewModel ${viewModel::class.java.simpleName}")
                bindViewModel(viewModel)
            }
        }
    }

    abstract fun createPresenter(): BasePresenter<A, VM>

    protected abstract fun bindViewModel(viewModel: VM)
}
