/*
 * Callback object taking Unit, passable as a (Unit) -> Unit lambda.
 */
package mobile.absences

internal class ApproveUnitHandler : (Unit) -> Unit {
    override fun invoke(it: Unit) {
        TODO()
    }

}
