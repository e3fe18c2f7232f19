/*
 * Keeps a shared companion list of regular expressions for exception messages to ignore, such as
 * ResizeObserver loop notices and missing-handler errors.
 */
package circlet.exceptionsHandler

import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed

class ClientExceptionCollector : Lifetimed {
    companion object {
        /**
         * The dot in the second pattern is escaped, so only a literal period ends that message.
         */
        val ignoredMessagePatterns = listOf(
            "ResizeObserver loop limit exceeded".toRegex(),
            "ResizeObserver loop completed with undelivered notifications\\.".toRegex(),
            ".*no handler with id = [0-9]+ found".toRegex()
        )
    }

    override val lifetime: Lifetime
        get() = TODO()
}
