package runtime.matchers

/**
 * Accepts text only if the include matcher matches it and the exclude matcher does not; each
 * matcher applies its own trimming.
 */
class PatternBuilderIncludeExcludeMatcher(
    private val include: PatternBuilder.Matcher,
    private val exclude: PatternBuilder.Matcher,
) : PatternBuilder.PatternMatcher() {
    override fun patternText(): String = "{+:$include,-:$exclude}"
    override fun matchesRaw(text: String): Boolean = include.matchText(text) && !exclude.matchText(text)
}
