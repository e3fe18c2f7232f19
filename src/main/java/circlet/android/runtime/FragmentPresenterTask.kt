/*
 * Drives a fragment's presenter in two tasks. The subscribe task stores the next lifetime on the
 * fragment, subscribes the presenter with it, and starts handling pending actions under that same
 * lifetime.
 */
package circlet.android.runtime

import circlet.android.app.App

// Kind 0 creates the presenter, any other kind subscribes it to a new view lifetime
class FragmentPresenterTask(val fragment: BaseFragment<*, *>, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                fragmentLogger.info("AppActions: ${fragment::class.java.simpleName} Creating presenter")
                fragment.presenter = fragment.createPresenter()
            }
            else -> {
                fragmentLogger.info("AppActions: ${fragment::class.java.simpleName} Subscribing presenter")

                val viewLifetime = fragment.lifetimes.next()

                fragment.lifetimeSource = viewLifetime

                fragment.presenter?.subscribe(viewLifetime, fragment.requireContext().applicationContext as App)
                // Reads lifetimeSource just assigned above, so pending actions are observed only
                // for this view lifetime, after the presenter has been subscribed.
                fragment.pendingActions.observe(ViewCreatedHandler(fragment), fragment.lifetimeSource)
            }
        }
    }
}
