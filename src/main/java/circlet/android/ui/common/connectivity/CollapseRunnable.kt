/*
 * Runnable that collapses the given ConnectivityView when a handler runs it.
 */
package circlet.android.ui.common.connectivity

class CollapseRunnable(private val view: ConnectivityView) : Runnable {
    override fun run() {
        ConnectivityView.collapse(view)
    }
}
