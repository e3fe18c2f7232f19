/*
 * Runnable that appends one action to a presenter's pending actions by assigning a new list
 * holding it.
 */
package circlet.android.runtime.arch

class AppendActionTask<A : ArchAction>(val presenter: BasePresenter<A, *>,
                       val action: A) : Runnable {
    override fun run() {
        val copy = presenter.pendingActions.value.toMutableList().also { it.add(action) }
        presenter.pendingActions.value = copy
    }
}
