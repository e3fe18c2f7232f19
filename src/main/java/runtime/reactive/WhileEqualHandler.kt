/*
 * A one-argument handler that returns without doing anything when given null.
 */
package runtime.reactive

private class WhileEqualHandler protected constructor() : (Any?) -> Unit {

    override fun invoke(value: Any?) {
        if (null == value) {

            return
        }

        throw NullPointerException()
    }
}
