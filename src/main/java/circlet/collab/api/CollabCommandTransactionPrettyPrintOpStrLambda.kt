/*
 * Formats a pair as its second value, then author=first; (a, b) gives "b, author=a".
 */
package circlet.collab.api

public fun transactionNameAndAuthor(st: Pair<Any?, Any?>): String = "${st.second}, author=${ st.first }"
