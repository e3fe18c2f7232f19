package runtime.batchSource

import runtime.matchers.createMatcher

/**
 * Same behaviour as PatternMatcherFactory, with the return type given explicitly.
 */
private class ListPatternMatcherFactory : (query: String) -> Matcher {
    override fun invoke(query: String): Matcher = createMatcher(query)

}
