/*
 * Drives a dialog fragment's presenter in two separate tasks. The create task stores a new
 * presenter on the fragment. The subscribe task takes the next view lifetime, stores it on the
 * fragment, and then subscribes the presenter with it.
 */
package circlet.android.runtime

import circlet.android.app.App
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchViewModel

// Kind 0 creates the presenter, any other kind subscribes it to a new view lifetime
class DialogPresenterTask<A : ArchAction, VM : ArchViewModel>(val fragment: BaseDialogFragment<A, VM>, val kind: Int) : Runnable {

    override fun run() {
        when (kind) {
            0 -> {
                dialogFragmentLogger.info("AppActions: ${fragment::class.java.simpleName} Creating presenter")
                fragment.presenter = fragment.createPresenter()
            }
            else -> {
                dialogFragmentLogger.info("AppActions: ${fragment::class.java.simpleName} Subscribing presenter")

                // The lifetime is taken and stored even when presenter is still null, in which
                // case the subscribe call below is skipped.
                val viewLifetime = fragment.viewLifetimes.next()

                fragment.viewLifetime = viewLifetime

                // requireContext throws when the fragment is not attached.
                fragment.presenter?.subscribe(viewLifetime, fragment.requireContext().applicationContext as App)
            }
        }
    }
}
