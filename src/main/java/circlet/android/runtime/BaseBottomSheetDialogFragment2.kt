/*
 * Deprecated bottom-sheet base that wires a presenter to a Material bottom sheet dialog. Presenter
 * work is queued on backgroundExecutor in onCreate and onViewCreated. View models come back
 * through showViewModel, which binds them on the main thread only inside the current viewLifetime.
 * onDestroyView ends that lifetime once the presenter has unsubscribed, so later view models are
 * dropped.
 */
package circlet.android.runtime

import android.app.Dialog
import android.os.Bundle
import android.view.View
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.arch.BasePresenter
import circlet.android.ui.common.navigation.internal.BottomDialog
import com.google.android.material.bottomsheet.BottomSheetDialog
import com.google.android.material.bottomsheet.BottomSheetDialogFragment
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launchWithLifetime
import libraries.klogging.KLogger
import libraries.klogging.KLoggers
import runtime.reactive.SequentialLifetimes

internal val bottomSheetDialogLogger: KLogger = KLoggers.logger()

@Deprecated("")
abstract class BaseBottomSheetDialogFragment2<A : ArchAction, VM : ArchViewModel> : BottomSheetDialogFragment(),
    ArchView<VM>,
    BottomDialog {
    internal var presenter: BasePresenter<A, VM>? = null
    // Hands out one lifetime per view, and terminateCurrent ends the one held in viewLifetime.
    internal val viewLifetimes = SequentialLifetimes(LifetimeSource())
    var viewLifetime = viewLifetimes.next()
        internal set

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // Presenter creation (and, once the view is created, subscription) run on the background
        // executor, so onCreate returns before the presenter exists.
        backgroundExecutor.execute(BottomSheetPresenterTask(this, 0))
    }

    override fun onDestroyView() {
        bottomSheetDialogLogger.info("AppActions: ${this::class.java.simpleName} Unsubscribing presenter")
        // The lifetime ends in the unsubscribe callback, after which showViewModel ignores
        // results. The presenter is then destroyed before super tears down the view.
        presenter?.unsubscribe {
            viewLifetimes.terminateCurrent()
        }
        presenter?.onDestroy()
        super.onDestroyView()
    }

    // super is not called here; this only queues the second presenter task.
    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        backgroundExecutor.execute(BottomSheetPresenterTask(this, 1))
    }

    override fun onCreateDialog(savedInstanceState: Bundle?): Dialog =
        BottomSheetDialog(requireContext(), theme)

    final override fun showViewModel(viewModel: VM) {
        runOnMainThread {
            // Checked on the main thread because the lifetime can end while the call is waiting to
            // run there.
            if (viewLifetime.isTerminated) return@runOnMainThread
            launchWithLifetime(viewLifetime, mainContext) {
                // A live lifetime does not prove the view is usable, so binding is skipped while
                // the fragment is removing or detached, or has no view or context.
                if (this@BaseBottomSheetDialogFragment2.isRemoving || this@BaseBottomSheetDialogFragment2.isDetached || this@BaseBottomSheetDialogFragment2.view == null || this@BaseBottomSheetDialogFragment2.context == null) {
                    return@launchWithLifetime
                }
                bottomSheetDialogLogger.info("AppActions: ${this@BaseBottomSheetDialogFragment2::class.java.simpleName} Showing viewModel ${viewModel::class.java.simpleName}")
                bindViewModel(viewModel)
            }
        }
    }

    abstract fun createPresenter(): BasePresenter<A, VM>

    protected abstract fun bindViewModel(viewModel: VM)
}
