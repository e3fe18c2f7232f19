package runtime.matchers

/**
 * Each call compiles the stored string into a new Regex without options.
 */
class RegexStrBranchMatcher(private val regex: String) :  () ->Any?{
    override fun invoke(): Any? {
        return Regex(pattern = regex, options = emptySet())
    }
}
