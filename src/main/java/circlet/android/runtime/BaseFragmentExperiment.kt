/*
 * Variant base fragment in which the presenter is created and subscribed together in onCreate on
 * the background executor, and unsubscribed in onDestroy. Its lifetime therefore spans the whole
 * fragment rather than one view. The last view model passed to showViewModel is kept, and
 * onViewCreated replays it so that a recreated view shows the latest state. Rendering runs on the
 * main context under the current lifetime, and only when a view and context exist.
 */
package circlet.android.runtime

import android.os.Bundle
import android.view.View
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
abstract class BaseFragmentExperiment<A : ArchAction, VM : ArchViewModel> : Fragment(),
    ArchView<VM> {

    protected var presenter: BasePresenter<A, VM>? = null

    private val lifetimes = SequentialLifetimes(LifetimeSource())
    var lifetimeSource: LifetimeSource = lifetimes.next()

    /*
    * Actions to be executed once the presenter is subscribed
    * */
    internal val pendingActions = PropertyImpl<List<A>>(emptyList())

    /**
     * Last view model received while the lifetime was live. It is kept even when it could not be
     * rendered, so onViewCreated can show it later.
     */
    protected var viewModel: VM? = null

    override fun onCreate(savedInstanceState: Bundle?) {
        super.onCreate(savedInstanceState)
        backgroundExecutor.execute {
            subscribePresenter()
        }
    }

    /**
     * The order matters here, because subscribe and the pending-action observer both need the
     * presenter and the new lifetime.
     */
    internal fun subscribePresenter() {
        logger.debug("AppActions: ${this.javaClass.simpleName} Creating presenter")
        presenter = createPresenter()

        logger.debug("AppActions: ${this.javaClass.simpleName} Subscribing presenter")
        lifetimeSource = lifetimes.next()
        // requireContext throws if the fragment is no longer attached when this task runs.
        presenter?.subscribe(lifetimeSource, this.requireContext().applicationContext as App)

        pendingActions.observe({ actions: List<A> ->
            actions.forEach {
                presenter?.executeActionWhenReady(it)
            }
            pendingActions.value = emptyList()
        }, lifetimeSource)
    }

    override fun onDestroy() {
        logger.debug("AppActions: ${this.javaClass.simpleName} Unsubscribing presenter")
        super.onDestroy()

        // Ending the lifetime stops the pending-action observer and any render that has not run
        // yet.
        presenter?.unsubscribe {
            lifetimes.terminateCurrent()
        }

        presenter?.onDestroy()
    }

    fun dispatchAction(action: A) {
        when (presenter) {
            // The action is deferred to the background executor and is delivered only if
            // subscribePresenter has set the presenter by then.
            null -> backgroundExecutor.execute {
                presenter?.executeActionWhenReady(action)
            }
            else -> presenter?.executeActionWhenReady(action)
        }
    }

    override fun onViewCreated(view: View, savedInstanceState: Bundle?) {
        // Re-renders the cached view model on the new view. Nothing happens before the first view
        // model has arrived.
        viewModel?.let {
            showViewModel(it)
        }
    }

    abstract fun createPresenter(): BasePresenter<A, VM>

    final override fun showViewModel(viewModel: VM) {
        runOnMainThread {
            if (lifetimeSource.isNotTerminated) {
                launchWithLifetime(lifetimeSource, mainContext) {
                    // The view model is stored inside the launched block, so it changes only while
                    // the lifetime is live.
                    this@BaseFragmentExperiment.viewModel = viewModel
                    if (!isRemoving && !isDetached && this@BaseFragmentExperiment.view != null && this@BaseFragmentExperiment.context != null) {
                        logger.debug("AppActions: ${this@BaseFragmentExperiment.javaClass.simpleName} Showing viewModel ${viewModel.javaClass.simpleName}")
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
