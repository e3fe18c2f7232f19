/*
 * Bundles a pattern matcher, an optional cursor, a limit and an inclusive flag into one query.
 */
package runtime.batchSource

import runtime.matchers.PatternMatcher

class BatchQuery<TCursor>(
    val matcher: PatternMatcher,
    val cursor: TCursor?,
    val limit: Int,
    val inclusive: Boolean
)
