/*
 * Implements FeedbackService on the client by turning each call's arguments into a JSON object and
 * sending it through the injected ApiService, addressed by the service name "FeedbackService" and
 * the method's own name. Each method builds a fresh Jackson node tree with its own factory and
 * builder context, wraps the root in a JsonObjectWrapper, and turns the reply into a
 * FeedbackStatus with parseFeedbackStatus. Calls share no state apart from the service. Only
 * submitFirstImpressions checks an API flag before building anything.
 */
package circlet.client.api.impl

import circlet.client.api.FeedbackAttachment
import circlet.client.api.FeedbackService
import circlet.client.api.FeedbackStatus
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

// @class FeedbackServiceProxy(service) : FeedbackService
internal class FeedbackServiceProxy(val service: ApiService) : FeedbackService {
    /**
     * Sends the referrer, the text, the contact flag and a list of attachment objects in a single
     * request.
     */
    @Suppress("UNCHECKED_CAST")
    // @member FeedbackServiceProxy.send: (referrer : String, text : String, contactMe : Boolean, attachments : List<FeedbackAttachment>) -> FeedbackStatus
    override suspend fun send(referrer : String, text : String, contactMe : Boolean, attachments : List<FeedbackAttachment>) : FeedbackStatus {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putString("referrer", referrer)
        context.putString("text", text)
        // Unlike putString, putBoolean takes the value before the key.
        context.putBoolean(contactMe, "contactMe")
        val arrayNode = ArrayNode(context.factory)
        // The empty array is attached to the root before the loop fills it, so elements added
        // later through arrayContext land in the sent request. With no attachments, "attachments"
        // is still sent as an empty array.
        context.node.replace("attachments", arrayNode)
        val arrayContext = JsonArrayBuilderContext(arrayNode, context.factory, context.mapper)
        for (attachment in attachments) {
            // each attachment is written as an object into its own array slot
            val valueContext = arrayContext.value()
            val attachmentNode = ObjectNode(valueContext.factory)
            // serializeFeedbackAttachment fills attachmentNode before sink stores it in the slot,
            // so the finished object goes into the array.
            serializeFeedbackAttachment(JsonBuilderContext(attachmentNode, valueContext.factory, valueContext.mapper), attachment)
            valueContext.sink(attachmentNode)
        }
        val _wrapper : JsonObjectWrapper = JsonObjectWrapper(node)
        // The reply is decoded by parseFeedbackStatus. The lambda ignores the second callback
        // argument.
        return service.callNotNullDefaults<FeedbackStatus>("FeedbackService", "send", _wrapper, true, {_it, _ctx -> parseFeedbackStatus(_it) })
    }
    /**
     * Sends the rating and the feedback text as two string fields.
     */
    @Suppress("UNCHECKED_CAST")
    // @member FeedbackServiceProxy.submitCsatRating: (rating : String, feedback : String) -> FeedbackStatus
    override suspend fun submitCsatRating(rating : String, feedback : String) : FeedbackStatus {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putString("rating", rating)
        context.putString("feedback", feedback)
        val _wrapper : JsonObjectWrapper = JsonObjectWrapper(node)
        return service.callNotNullDefaults<FeedbackStatus>("FeedbackService", "submitCsatRating", _wrapper, true, {_it, _ctx -> parseFeedbackStatus(_it) })
    }
    @Suppress("UNCHECKED_CAST")
    // @member FeedbackServiceProxy.submitFirstImpressions: (rating : String, feedback : String) -> FeedbackStatus
    override suspend fun submitFirstImpressions(rating : String, feedback : String) : FeedbackStatus {
        // The flag check runs before any JSON is built, so no request is prepared or sent for this
        // method unless the check returns.
        requireApiFlag(FeedbackService.Flags.FirstImpressions, service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putString("rating", rating)
        context.putString("feedback", feedback)
        val _wrapper : JsonObjectWrapper = JsonObjectWrapper(node)
        return service.callNotNullDefaults<FeedbackStatus>("FeedbackService", "submitFirstImpressions", _wrapper, true, {_it, _ctx -> parseFeedbackStatus(_it) })
    }
    @Suppress("UNCHECKED_CAST")
    // @member FeedbackServiceProxy.submitNpsScore: (score : Int, feedback : String) -> FeedbackStatus
    override suspend fun submitNpsScore(score : Int, feedback : String) : FeedbackStatus {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        // The score goes out as a JSON number, not a string. putNumber, like putBoolean, takes the
        // value before the key.
        context.putNumber(score, "score")
        context.putString("feedback", feedback)
        val _wrapper : JsonObjectWrapper = JsonObjectWrapper(node)
        return service.callNotNullDefaults<FeedbackStatus>("FeedbackService", "submitNpsScore", _wrapper, true, {_it, _ctx -> parseFeedbackStatus(_it) })
    }
}
