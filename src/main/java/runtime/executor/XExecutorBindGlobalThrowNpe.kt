/*
 * Function taking a Boolean whose every call throws NullPointerException and never returns
 * normally.
 */
package runtime.executor

internal class XExecutorBindGlobalThrowNpe : Function1<Boolean, Any?> {
    override fun invoke(it: Boolean) {
        throw NullPointerException()
    }
}
