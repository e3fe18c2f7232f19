package runtime.matchers

/**
 * Function object that hands the text to the matcher's matchText and returns its result.
 */
class PatternBuilderMatchText : (PatternBuilder.Matcher, String) -> Boolean {
    override fun invoke(matcher: PatternBuilder.Matcher, text: String): Boolean {
        return matcher.matchText(text)
    }
}
