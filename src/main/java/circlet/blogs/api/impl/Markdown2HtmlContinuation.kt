/*
 * Sends the given markdown through the proxy's decorator as a markdown2html request, returning a
 * string.
 */
package circlet.blogs.api.impl

internal class Markdown2HtmlContinuation(private val proxy: BlogsProxy, private val markdown: String) {
    suspend fun run(): String {
        val body = Markdown2HtmlResult(proxy, markdown)
        return proxy.decorator.decorate(body)
    }
}
