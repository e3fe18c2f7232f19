/*
 * Shared do-nothing callback for places that expect a no-argument action.
 */
package circlet.planning.issue.creation

object NoOpAction : () -> Unit {
    override fun invoke() = Unit
}
