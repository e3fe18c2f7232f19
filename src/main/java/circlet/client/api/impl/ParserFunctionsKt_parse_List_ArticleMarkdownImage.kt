/*
 * Builds an ArrayList by running each element of a JSON array node, in index order, through
 * parse_ArticleMarkdownImage.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

/**
 * The element type is inferred from parse_ArticleMarkdownImage.
 */
suspend fun ArrayNode.parse_List_ArticleMarkdownImage(callContext: CallContext) =
    (0 until size()).mapTo(ArrayList()) { index -> JsonRequestWrapper.getElementAt(this, index, "arrayNode[it]").let { parse_ArticleMarkdownImage(it, callContext) } }
