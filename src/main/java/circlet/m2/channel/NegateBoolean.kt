/*
 * Function object that returns the logical negation of its Boolean argument.
 */
package circlet.m2.channel

private object NegateBoolean : Function1<Boolean, Boolean> {
    override fun invoke(value: Boolean) = !value
}
