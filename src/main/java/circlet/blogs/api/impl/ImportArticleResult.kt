/*
 * Serialises import metadata and a list of articles into one JSON object and sends it as the Blogs
 * "importArticle" call, with ImportArticleInnerResult parsing the reply into a list. Builder
 * contexts wrap Jackson nodes: an object context at the top level, an array context for
 * "articles", and one object per article with strings, optional fields and optional string arrays.
 */
package circlet.blogs.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.ImportArticle
import circlet.client.api.ImportMetadata
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class ImportArticleResult(private val proxy: BlogsProxy, private val metadata: ImportMetadata?, private val articles: List<ImportArticle>?) {
    suspend operator fun invoke(result: Any?): Any {
        val nodeFactory = CommonHelpers.newNodeFactory(result, 0)
        val node = ObjectNode(nodeFactory)
        JsonBuilderContext(
            node,
            nodeFactory,
            objectMapper
        ).apply {
            putObjectWrapper("metadata") {
                // only the key is written; its value stays null
                metadata?.let {
                    put("importSource", null)
                }
            }
            val nodeFactory2 = nodeFactory
            val articlesNode = CommonHelpers.newArrayNode(nodeFactory2, nodeFactory2)
            // The array is attached under "articles" before it is filled, so the elements added
            // below reach the body by mutating this same node.
            node.replace("articles", articlesNode)
            articlesNode.apply {
                JsonArrayBuilderContext(
                    this,
                    nodeFactory2,
                    objectMapper
                ).apply {
                    // Each article becomes one object, in list order; a null articles list throws
                    // here before any call is made.
                    articles!!.forEach { article ->
                        addObject {
                            // authorId, content and title are put for every article; the other
                            // fields depend on being present.
                            put("authorId", article.authorId)
                            put("content", article.content)
                            // The "created" key is added for every article; a date-time is written
                            // into it, using the service's serialization registry, only when set.
                            putObjectWrapper("created") {
                                article.created?.let { created ->
                                    putDateTime(
                                        created,
                                        this@putObjectWrapper,
                                        proxy.service.serializationRegistry
                                    )
                                }
                            }
                            // A null externalId or externalUrl leaves its key out, unlike
                            // "created".
                            article.externalId?.let { externalId ->
                                put("externalId", externalId)
                            }
                            article.externalUrl?.let { externalUrl ->
                                put("externalUrl", externalUrl)
                            }
                            // arrays below go into this article's object node
                            val nodeFactory3 = this.nodeFactory
                            val node2 = this.node
                            val mapper = this.mapper
                            // A present list gets its own array node under "locations", holding
                            // its strings in order; a null list adds nothing, while an empty list
                            // gives an empty array.
                            article.locations?.let { locations ->
                                val nodeFactory4 = nodeFactory3
                                CommonHelpers.newArrayNodeIn(nodeFactory4, nodeFactory4, node2, "locations").apply {
                                    JsonArrayBuilderContext(
                                        this,
                                        nodeFactory4,
                                        mapper
                                    ).apply {
                                        locations.forEach { location ->
                                            addString(location)
                                        }
                                    }
                                }
                            }
                            // Teams follow the same pattern as locations, through aliases of the
                            // same factory, node and mapper.
                            val nodeFactory5 = nodeFactory3
                            val nodeFactory6 = node2
                            val mapper2 = mapper
                            article.teams?.let { teams ->
                                CommonHelpers.newArrayNodeIn(nodeFactory5, nodeFactory5, nodeFactory6, "teams").apply {
                                    JsonArrayBuilderContext(
                                        this,
                                        nodeFactory5,
                                        mapper2
                                    ).apply {
                                        teams.forEach { team ->
                                            addString(team)
                                        }
                                    }
                                }
                            }
                            put("title", article.title)
                        }
                    }
                }
            }
        }
        // The finished node is wrapped and sent; the decoder instance is passed itself rather than
        // as a method reference.
        return proxy.service.callNotNullDefaults(
            "Blogs",
            "importArticle",
            JsonObjectWrapper(
                node
            ),
            true,
            ImportArticleInnerResult()
        )
    }
}
