package runtime.matchers

/**
 * Each call converts the stored wildcard into a new Regex through Wildcard.toRegex.
 */
class WildcardBranchMatcher(private val pattern: String) : () -> Any? {
    override fun invoke(): Any? {
        return PatternHolder.Wildcard.toRegex(pattern)
    }
}
