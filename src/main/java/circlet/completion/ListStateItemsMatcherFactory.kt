/*
 * Function object that turns text into a case-sensitive pattern matcher by passing false as
 * createMatcher's second argument.
 */
package circlet.completion

import runtime.matchers.PatternMatcher
import runtime.matchers.createMatcher

private class ListStateItemsMatcherFactory : (String) -> PatternMatcher {
    override fun invoke(text: String): PatternMatcher = createMatcher(text, false)
}
