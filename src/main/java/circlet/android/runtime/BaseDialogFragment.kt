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

private val log: KLogger = KLoggers.logger()

/**
 * Dialog base with the same presenter flow; lifecycle overrides are final so subclasses cannot
 * reorder them.
 */
abstract class BaseDialogFragment<VM : ArchViewModel, A : ArchAction> : DialogFragment(), ArchView<VM> {
    protected var presenter: BasePresenter<A, VM>? = null
    private val viewLifetimes = SequentialLifetimes(LifetimeSource())
    var viewLifetime = viewLifetimes.next()
        private set

    final override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // The presenter is built and subscribed off the main thread, so it can still be null in
        // later callbacks.
        backgroundExecutor.execute {
            presenter = createPresenter()
            presenter?.subscribe(viewLifetime, this)
        }
    }

    // super.onDestroy is not called; the flag is set here directly before the presenter is
    // destroyed.
    final override fun onDestroy() {
        h0 = true
        presenter?.onDestroy()
    }

    final override fun onDestroyView() {
        log.info("AppActions: ${this::class.java.simpleName} Unsubscribing presenter")
        super.onDestroyView()
        // The view lifetime is terminated in the unsubscribe callback, after super.onDestroyView
        // has already run.
        presenter?.unsubscribe {
            viewLifetimes.terminateCurrent(null)
        }
    }

    final override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        backgroundExecutor.execute { presenter?.showViewModel(this) }
    }

    // Posts binding to the main thread and skips it when the view lifetime has ended or the
    // fragment state checks fail.
    final override fun showViewModel(viewModel: VM) {
        runOnMainThread {
            if (viewLifetime.isTerminated) return@runOnMainThread
            launchWithLifetime(viewLifetime, mainContext) {
                if (this@BaseDialogFragment.N || this@BaseDialogFragment.c0 || this@BaseDialogFragment.j0 == null || this@BaseDialogFragment.m() == null) {
                    return@launchWithLifetime
                }
                log.info("AppActions: ${this@BaseDialogFragment::class.java.simpleName} Showing viewModel ${viewModel::class.java.simpleName}")
                bindViewModel(viewModel)
            }
        }
    }

    protected abstract fun createPresenter(): BasePresenter<A, VM>

    protected abstract fun bindViewModel(viewModel: VM)
}
