package runtime.batchSource

import runtime.matchers.createMatcher

/**
 * Builds a matcher for each query string through createMatcher.
 */
private class PatternMatcherFactory : (query: String) -> Matcher {
    override fun invoke(query: String) = createMatcher(query)

}
