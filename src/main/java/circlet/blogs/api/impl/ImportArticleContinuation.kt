/*
 * Runs an import-article request through the proxy's decorator with null metadata and articles.
 */
package circlet.blogs.api.impl

internal class ImportArticleContinuation(private val proxy: BlogsProxy) {
    suspend fun run(): List<*> {
        val body = ImportArticleResult(proxy, null, null)
        return proxy.decorator.decorate(body)
    }
}
