/*
 * Implements the Blogs interface on the client side by turning each call into a JSON request for
 * the remote "Blogs" service. Each method builds an ObjectNode through a JsonBuilderContext, then
 * runs service.call or service.callWithResult inside decorator.decorate, so the decorators wrap
 * every request. Methods without a result send the JSON and return Unit, and updateArticle parses
 * the reply into a Ref.
 */
package circlet.blogs.api.impl

import circlet.blogs.api.Blogs
import circlet.blogs.api.BlogCalendarEvent
import circlet.client.api.Documents
import circlet.client.api.TextDocumentContent
import circlet.platform.api.KOption
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public open class BlogsProxy(
    protected open val service: ApiService,
    private val decorator: ApiDecoratorCollection
) : Blogs {
    /**
     * Sends a single "id" field and ignores any response body.
     */
    override suspend fun unpublishArticle(articleId: String): Unit {
        decorator.decorate<Unit> {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper).addPrimitiveProperty("id", articleId)
            service.call("Blogs", "unpublishArticle", JsonObjectWrapper(node), true)
        }
    }

    override suspend fun updateArticle(
        articleId: String,
        title: String?,
        text: String?,
        document: TextDocumentContent?,
        locations: List<String>?,
        teams: List<String>?,
        event: KOption<BlogCalendarEvent>?
    ): Ref {
        // A null argument leaves its field out of the request, so for example a call with only
        // title set sends just "id" and "title".
        return decorator.decorate<Ref> {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            val json = JsonBuilderContext(node, factory, objectMapper)
            json.addPrimitiveProperty("id", articleId)
            title?.let { value ->
                json.addPrimitiveProperty("title", value)
            }
            text?.let { value ->
                json.addPrimitiveProperty("content", value)
            }
            // requireApiFlag runs before docContent is written, so its check comes before the
            // request is sent.
            document?.let { content ->
                // rich text content is only accepted when the server has the feature enabled
                requireApiFlag(Documents.Flags.RichTextDocuments, service)
                json.objectProperty("docContent") {
                    serializeTextDocumentContent(content, this, service.serializationRegistry)
                }
            }
            // A non-null empty list still writes an empty "locations" array, which differs from
            // omitting the field.
            locations?.let { items ->
                json.arrayProperty("locations") {
                    for (item in items) {
                        stringArrayElement(item)
                    }
                }
            }
            teams?.let { items ->
                json.arrayProperty("teams") {
                    for (item in items) {
                        stringArrayElement(item)
                    }
                }
            }
            // The "event" object is written every time: a null event gives an empty object, and an
            // event with a null value writes only "hasValue".
            json.objectProperty("event") {
                if (event != null) {
                    nullableProperty(event.hasValue, "hasValue")
                    event.value?.let { value ->
                        objectProperty("value") {
                            serializeBlogCalendarEvent(value, this, service.serializationRegistry)
                        }
                    }
                }
            }
            // The reply element is turned into the returned Ref by parseRef, using the context
            // that callWithResult supplies.
            service.callWithResult("Blogs", "updateArticle", JsonObjectWrapper(node), true) { element, context ->
                parseRef(element, context)
            }
        }
    }

    override suspend fun updateBlogsFeedOnArticleSeen(articleId: String): Unit {
        decorator.decorate<Unit> {
            val factory = JsonNodeFactory.instance
            val node = ObjectNode(factory)
            // This request names its key "articleId", while the other two methods send "id".
            JsonBuilderContext(node, factory, objectMapper).addPrimitiveProperty("articleId", articleId)
            service.call("Blogs", "updateBlogsFeedOnArticleSeen", JsonObjectWrapper(node), true)
        }
    }
}
