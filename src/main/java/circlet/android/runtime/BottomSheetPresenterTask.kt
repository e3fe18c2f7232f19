/*
 * Drives a bottom sheet fragment's presenter in two separate tasks. The create task stores a new
 * presenter on the fragment. The subscribe task takes the next view lifetime, stores it on the
 * fragment, and then subscribes the presenter with it.
 */
package circlet.android.runtime

import circlet.android.app.App
import circlet.android.runtime.arch.ArchAction
import circlet.android.runtime.arch.ArchViewModel

// Kind 0 creates the presenter, any other kind subscribes it to a new view lifetime
class BottomSheetPresenterTask<A : ArchAction, VM : ArchViewModel>(val fragment: BaseBottomSheetDialogFragment2<A, VM>, val kind: Int) : Runnable {
    override fun run() {
        when (kind) {
            0 -> {
                bottomSheetDialogLogger.info("AppActions: ${fragment::class.java.simpleName} Creating presenter")
                fragment.presenter = fragment.createPresenter()
            }
            else -> {
                bottomSheetDialogLogger.info("AppActions: ${fragment::class.java.simpleName} Subscribing presenter")

                // A new lifetime is taken and stored even if no presenter exists, since the
                // presenter call below is skipped when presenter is null.
                val viewLifetime = fragment.viewLifetimes.next()

                fragment.viewLifetime = viewLifetime

                // requireContext throws if the fragment is detached; the application context is
                // cast to App.
                fragment.presenter?.subscribe(viewLifetime, fragment.requireContext().applicationContext as App)
            }
        }
    }
}
