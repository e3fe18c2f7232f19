/*
 * Callable object that takes no arguments and returns a nullable value.
 */
package circlet.common.calendar

class FindConflictsFunction protected constructor() : () -> Any?  {

    override fun invoke(): Any? {
        TODO()
    }
}
