/*
 * Function object over Unit whose initializer and invoke both throw NullPointerException
 * unconditionally.
 */
package circlet.planning.chat

internal class AsyncIssueStatusLoaderCompletionHandler : (Unit) -> Unit {
    init {
        throw NullPointerException()
    }

    override fun invoke(it: Unit) {
        throw NullPointerException()
    }

}
