/*
 * Function object that turns a query string into a PatternMatcher by delegating to createMatcher.
 */
package runtime.batchSource

import runtime.matchers.PatternMatcher
import runtime.matchers.createMatcher

private class ListPatternMatcherFactory : (String) -> PatternMatcher {
    override fun invoke(query: String): PatternMatcher = createMatcher(query)

}
