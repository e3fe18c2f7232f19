/*
 * Decides whether a query is too plain to send to the email search.
 */
package circlet.gotoEverything.providers.gotoProfile

import runtime.matchers.PatternMatcher

val keywords = arrayOf("profile", "contact")

internal fun isPlainQuery(matcher: PatternMatcher): Boolean {
    val text = matcher.text
    return text.length < 3 || text.indexOf('@') < 0
}
