package circlet.blogs.api.impl

internal class Markdown2HtmlContinuation(private val proxy: BlogsProxy) {
    suspend fun run(): String {
        // The markdown is null here, so the request carries a null "markdown" value.
        val body = Markdown2HtmlResult(proxy, null)
        return proxy.decorator.decorate(body)
    }
}
