/*
 * Contract for anything that accepts actions of type A.
 */
package circlet.android.runtime.arch

interface ArchPresenter<A : ArchAction> {
    fun executeAction(action: A)
}
