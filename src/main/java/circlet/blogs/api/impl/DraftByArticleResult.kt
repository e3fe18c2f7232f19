/*
 * Builds the request object for the Blogs "draftByArticle" call from an article id and hands it to
 * the proxy's service, with DraftByArticleInnerResult decoding the reply.
 */
package circlet.blogs.api.impl

import androidx.profileinstaller.CommonHelpers
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class DraftByArticleResult(private val proxy: BlogsProxy, private val articleId: String?) {
    suspend operator fun invoke(result: Any?): Any {
        val nodeFactory = CommonHelpers.newNodeFactory(result, 0)
        val node = ObjectNode(nodeFactory)
        val wrapper = CommonHelpers.addStringFieldAndWrap(JsonBuilderContext(node, nodeFactory, objectMapper), "articleId", articleId, node)
        // A fresh decoder is made for each call; it holds no state.
        return proxy.service.callNotNullDefaults("Blogs", "draftByArticle", wrapper, true, DraftByArticleInnerResult()::invoke)
    }
}
