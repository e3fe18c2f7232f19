/*
 * Implements a function from Unit to Unit, so its only argument carries no data.
 */
package circlet.profile

class ProfileEmailsVmLambda : Function1<Unit, Unit> {
    override fun invoke(p1: Unit) {
        TODO()
    }
}
