/*
 * Ties a presenter to an Android View's window attachment. initArch sets up a LifetimeSource; once
 * the view is attached, it builds the presenter on backgroundContext and subscribes it under that
 * lifetime. Detaching terminates the lifetime and destroys the presenter. executeAction and
 * showViewModel both check the same lifetime. They send actions to the presenter in the background
 * and view models to the callback on mainContext. Both do nothing before initArch or after the
 * lifetime ends.
 */
package circlet.android.runtime.arch

import android.view.View
import circlet.android.app.App
import circlet.android.domain.workspace.UserSession
import circlet.android.runtime.backgroundContext
import circlet.android.runtime.mainContext
import circlet.android.runtime.utils.ExperimentalApi
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.launch
import libraries.coroutines.extra.launchWithLifetime

@OptIn(ExperimentalApi::class)
class ArchAndroidViewImpl<VM : ArchViewModel, A : ArchAction> : ArchView<VM>, ArchAndroidView<VM, A> {
    var lifetimeSource: LifetimeSource? = null
    var viewModelCallback: ((VM) -> Unit)? = null
    var presenter: BasePresenter<A, VM>? = null

    fun executeAction(action: A) {
        // Copied to a local so the null and terminated checks and the launch all use the same
        // source.
        val source = lifetimeSource
        if (source != null && !source.isTerminated) {
            launchWithLifetime(source, backgroundContext) {
                presenter?.executeActionWhenReady(action)
            }
        }
    }

    fun initArch(
        view: View,
        presenterFactory: (UserSession, Lifetime) -> BasePresenter<A, VM>,
        callback: (VM) -> Unit
    ) {
        val app = view.context.applicationContext as App
        val userSession = app.workspaceConnection.activeUserSession.value

        // Set before the session check, so without an active session showViewModel still works but
        // no presenter is ever created.
        lifetimeSource = LifetimeSource()
        viewModelCallback = callback

        if (userSession == null) return

        // The view is not attached yet, so the presenter is created only on the first attach, by a
        // one-shot listener.
        if (!view.isAttachedToWindow) {
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewDetachedFromWindow(v: View) {
                }

                override fun onViewAttachedToWindow(v: View) {
                    // Removing this listener first keeps a later re-attach from creating a second
                    // presenter.
                    view.removeOnAttachStateChangeListener(this)

                    // If the view is already detached again when this runs, the lifetime is ended
                    // right away instead of waiting for a detach event.
                    if (view.isAttachedToWindow) {
                        view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                            override fun onViewDetachedFromWindow(v: View) {
                                // Removing the listener keeps a later detach from terminating the
                                // lifetime and destroying the presenter a second time.
                                view.removeOnAttachStateChangeListener(this)
                                lifetimeSource?.terminate()
                                presenter?.onDestroy()
                            }

                            override fun onViewAttachedToWindow(v: View) {
                            }
                        })
                    } else {
                        lifetimeSource?.terminate()
                        presenter?.onDestroy()
                    }

                    // Creation and subscription run on backgroundContext under the same lifetime
                    // that the detach path terminates.
                    lifetimeSource?.let { source ->
                        source.launch(backgroundContext) {
                            presenter = presenterFactory(userSession, source)
                            presenter?.subscribe(source, app)
                        }
                    }
                }
            })
        } else {
            // The view is already attached, so only a detach listener is needed and the presenter
            // is created right away.
            view.addOnAttachStateChangeListener(object : View.OnAttachStateChangeListener {
                override fun onViewDetachedFromWindow(v: View) {
                    view.removeOnAttachStateChangeListener(this)
                    lifetimeSource?.terminate()
                    presenter?.onDestroy()
                }

                override fun onViewAttachedToWindow(v: View) {
                }
            })

            lifetimeSource?.let { source ->
                source.launch(backgroundContext) {
                    presenter = presenterFactory(userSession, source)
                    presenter?.subscribe(source, app)
                }
            }
        }
    }

    /**
     * The callback is launched on mainContext whatever thread calls this, and only while the
     * lifetime is live.
     */
    override fun showViewModel(viewModel: VM) {
        val source = lifetimeSource
        if (source != null && !source.isTerminated) {
            launchWithLifetime(source, mainContext) {
                viewModelCallback?.invoke(viewModel)
            }
        }
    }
}
