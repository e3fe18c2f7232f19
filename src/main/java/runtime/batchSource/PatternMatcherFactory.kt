/*
 * Private factory that maps each query string to a PatternMatcher through createMatcher.
 */
package runtime.batchSource

import runtime.matchers.PatternMatcher
import runtime.matchers.createMatcher

private class PatternMatcherFactory : (String) -> PatternMatcher {
    override fun invoke(query: String) = createMatcher(query)

}
