/*
 * A no-argument function that throws NullPointerException every time it is invoked.
 */
package circlet.m2.channel

private class JumpToDateLambda : () -> Unit {
    override fun invoke() {
        throw NullPointerException()
    }
}
