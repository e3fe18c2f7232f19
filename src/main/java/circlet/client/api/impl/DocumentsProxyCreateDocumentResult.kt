/*
 * Builds and sends the createDocument2 request. Title and folderTid are written only when
 * non-null, and publicationDetailsIn is nested only when given. Each nested object is filled
 * through its own JsonBuilderContext on a fresh ObjectNode, using the factory and mapper the field
 * supplies. It is then attached through that field's setter. The boolean published is added while
 * wrapping. The required reply goes to createDocumentRefParser.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.DocumentBodyCreateIn
import circlet.client.api.DocumentBodyInfo
import circlet.client.api.PublicationDetails
import circlet.client.api.PublicationDetailsIn
import circlet.platform.api.Ref

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

public suspend fun DocumentsProxy.createDocumentResult(
  title: String?,
  folderTid: String?,
  publicationDetailsIn: PublicationDetailsIn<PublicationDetails>?,
  published: Boolean,
  bodyIn: DocumentBodyCreateIn<out DocumentBodyInfo>?
): Ref<_Document> {
  val factory = JsonNodeFactory(false)
  val node = ObjectNode(factory)
  val context = JsonBuilderContext(node, factory, objectMapper)
  if (title !== null) {
    context.addField("title", title)
  }
  if (folderTid !== null) {
    context.addField("folderTid", folderTid)
  }
  // "bodyIn" is always written; it stays an empty object when no body is given
  val bodyInField = context.addObjectField("bodyIn")
  val bodyInFactory = bodyInField.factory
  val bodyInNode = ObjectNode(bodyInFactory)
  val bodyInContext = JsonBuilderContext(bodyInNode, bodyInFactory, bodyInField.objectMapper)
  if (bodyIn !== null) {
    // The registry is passed along so that the concrete body subtype can be serialized.
    serializeDocumentBodyCreate(bodyIn, bodyInContext, service.serializationRegistry)
  }
  // The setter runs after serialization, so the field gets the finished node; with a null bodyIn
  // it gets the empty one.
  bodyInField.setter(bodyInNode)
  if (publicationDetailsIn !== null) {
    val detailsField = context.addObjectField("publicationDetailsIn")
    val detailsFactory = detailsField.factory
    val detailsNode = ObjectNode(detailsFactory)
    serializePublicationDetailsIn(publicationDetailsIn,
        JsonBuilderContext(detailsNode, detailsFactory, detailsField.objectMapper), service.serializationRegistry)
    detailsField.setter(detailsNode)
  }
  // Published has no null case, so it is always written, alongside producing the request wrapper.
  val wrapper = JsonRequestWrapper.addBooleanFieldAndWrap(published, context, "published", node)
  return service.callNotNull("Documents", "createDocument2", wrapper, true, null, ::createDocumentRefParser)
}
