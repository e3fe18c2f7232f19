/*
 * Function object whose call always throws NullPointerException instead of returning a value.
 */
package circlet.planning.issue.editing

internal class FieldErrorPropertyLambda protected constructor() : Function0<Any?> {
    override fun invoke(): Any? {
        throw NullPointerException()
    }
}
