/*
 * Builds a URL by joining query pairs with '&', with keys left unencoded; e.g. path "/a?x=1", b to
 * "c d", e to null gives "/a?x=1&b=c%20d".
 */
package runtime.net

object Uri {
    // appends the non-null query parameters, URL-encoded, to path
    public fun buildUrl(path: String, query: Map<String, String?>): String {
        val queryText = query.asSequence()
            .mapNotNull { e -> if (e.value != null) "${e.key}=${urlEncode(e.value!!)}" else null }
            .joinToString("&")
        // With no non-null values, path comes back unchanged, with no '?'.
        return if (queryText.isNotEmpty())
            "${path}" + (if (path.contains('?')) "&" else "?") + queryText
        else
            path
    }
}
