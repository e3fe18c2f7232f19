package circlet.client.api

import circlet.platform.api.toEpochMillis
import runtime.net.urlEncode
import runtime.routing.Location

class BlogLocation : Location("blog") {

    // Uses the most recently created alias, falling back to the article id
    fun forArticle(article: ArticleRecord): Location {
        // Newest alias wins; an article without aliases gets its id in the URL.
        val al = article.aliases.maxByOrNull { it.created.toEpochMillis() }
        // Encoding keeps slashes or spaces in an alias from breaking the path.
        return Location("$url/${urlEncode(al?.alias ?: article.id)}", label = "articleTitle.${article.id}")
    }

    companion object
}
