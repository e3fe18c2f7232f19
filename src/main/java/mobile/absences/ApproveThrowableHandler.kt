/*
 * Callback object taking a Throwable, passable as a (Throwable) -> Unit lambda.
 */
package mobile.absences

internal class ApproveThrowableHandler : (Throwable) -> Unit {
    override fun invoke(it: Throwable) {
        TODO()
    }

}
