/*
 * Declares a class whose only code is its init block.
 */
package runtime

class CallStack {
    init {
        throw NullPointerException()
    }
}
