/*
 * Base fragment that ties a presenter's subscription to the fragment's view. The presenter is
 * built on the background executor in onCreate, subscribed with a fresh lifetime in onViewCreated,
 * and unsubscribed in onDestroyView, which also ends that lifetime. View models passed to
 * showViewModel are rendered on the main context, and only while that lifetime is live and a view
 * exists. Actions go to the presenter directly, or through the background executor if it has not
 * been created yet.
 */
package circlet.android.runtime

import android.os.Bundle
import android.view.View
import androidx.annotation.WorkerThread
import androidx.fragment.app.Fragment
import circlet.android.app.App
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchView
import circlet.android.runtime.arch.ArchViewModel
import circlet.android.runtime.arch.BasePresenter
import circlet.android.runtime.utils.ExperimentalApi
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launchWithLifetime
import runtime.reactive.PropertyImpl
import runtime.reactive.SequentialLifetimes

@Suppress("PropertyName")
@OptIn(ExperimentalApi::class)
abstract class BaseFragment<A : ArchAction, VM : ArchViewModel> : Fragment(),
    ArchView<VM> {

    /**
     * Null until createPresenter has run on the background executor, so every use goes through a
     * null check.
     */
    protected var presenter: BasePresenter<A, VM>? = null

    /**
     * Each onViewCreated takes a new lifetime from this sequence, so rendering and the
     * pending-action observer are scoped to one view instance.
     */
    private val lifetimes = SequentialLifetimes(LifetimeSource())
    var lifetimeSource: LifetimeSource = lifetimes.next()

    /*
    * Actions to be executed once the presenter is subscribed
    * */
    internal val pendingActions = PropertyImpl<List<A>>(emptyList())

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        // createPresenter is marked @WorkerThread, so construction is moved off the main thread
        // here.
        backgroundExecutor.execute {

            logger.debug("AppActions: ${this.javaClass.simpleName} Creating presenter")
            presenter = createPresenter()
        }
    }

    override fun onDestroy() {
        super.onDestroy()

        // Skips teardown when the presenter was never created.
        presenter?.onDestroy()
    }

    override fun onDestroyView() {
        super.onDestroyView()

        logger.debug("AppActions: ${this.javaClass.simpleName} Unsubscribing presenter")
        // Ending the lifetime is passed as the callback to unsubscribe rather than done directly
        // here.
        presenter?.unsubscribe {
            // Terminates the current lifetime without starting a new one, stopping the
            // pending-action observer and any queued rendering.
            lifetimes.terminateCurrent()
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        backgroundExecutor.execute {

            logger.debug("AppActions: ${this.javaClass.simpleName} Subscribing presenter")
            // The new lifetime is taken before subscribing so that the presenter and the observer
            // below share it and stop together.
            lifetimeSource = lifetimes.next()
            presenter?.subscribe(lifetimeSource, this.requireContext().applicationContext as App)

            // Forwards every queued action to the presenter, then empties the queue so those
            // actions are not forwarded a second time.
            val actionListener: (List<A>) -> Unit = {
                it.forEach {
                    presenter?.executeActionWhenReady(it)
                }
                pendingActions.value = emptyList()
            }
            pendingActions.observe(actionListener, lifetimeSource)
        }
    }

    fun dispatchAction(action: A) {
        // Before the presenter exists, the action is deferred to the background executor, where it
        // reaches the presenter only if createPresenter has assigned it by then.
        when (presenter) {
            null -> backgroundExecutor.execute {
                presenter?.executeActionWhenReady(action)
            }
            else -> presenter?.executeActionWhenReady(action)
        }
    }

    @WorkerThread
    abstract fun createPresenter(): BasePresenter<A, VM>

    final override fun showViewModel(viewModel: VM) {
        runInBackground {
            // View models that arrive after the lifetime has ended are dropped, and the launch is
            // tied to the lifetime, so a render still queued is ended with it.
            if (lifetimeSource.isNotTerminated) {
                launchWithLifetime(lifetimeSource, mainContext) {
                    // renderViewModel works on views, so it is skipped while the fragment is being
                    // removed or detached, or has no view or context.
                    if (!isRemoving && !isDetached && this@BaseFragment.view != null && this@BaseFragment.context != null) {
                        logger.debug("AppActions: ${this@BaseFragment.javaClass.simpleName} Showing viewModel ${viewModel.javaClass.simpleName}")
                        renderViewModel(viewModel)
                    }
                }
            }
        }
    }

    /*
    * Assumes run on main thread
    * */
    abstract fun renderViewModel(viewModel: VM)
}
