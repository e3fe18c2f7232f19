/*
 * Client-side proxy that sends Meetings calls to a remote service as JSON requests. Each method
 * builds a Jackson ObjectNode of named parameters, wraps it in a JsonObjectWrapper and passes it
 * to the ApiService. The service name is always "Meetings", and the method name matches the Kotlin
 * method. Every request runs inside decorator.call, and a lambda passed to the call parses the
 * response. The only shared state is the injected service and decorator.
 */
package circlet.meetings.api.impl

import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.Ref
import circlet.platform.api.toEpochMillis
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.objectMapper

class MeetingsProxy(override val service : ApiService, override val decorator : CallDecorator) : MeetingsService {
   override suspend fun getOccurrencesForPeriod(since : KotlinXDateTime, until : KotlinXDateTime, limit : Int?, meetingIds : Array<String>) = decorator.call {
      val factory = JsonNodeFactory(false)
      val node = ObjectNode(factory)
      val context = JsonBuilderContext(node, factory, objectMapper)
      val arrayFactory = context.factory
      val arrayNode = ArrayNode(arrayFactory)
      // The empty array is attached to the object before it is filled. Jackson's set stores the
      // node reference, so strings added through arrayContext afterwards still end up in the
      // request.
      context.node.set<JsonNode>("meetingIds", arrayNode)
      val arrayContext = JsonArrayBuilderContext(arrayNode, arrayFactory, context.config)
      for (s in meetingIds) {
         arrayContext.add(s)
      }
      // Both bounds are sent as epoch milliseconds, so the request carries plain longs rather than
      // date strings.
      context.putLong("since", since.toEpochMillis())
      context.putLong("until", until.toEpochMillis())
      // When limit is null, the "limit" key is left out of the request instead of being sent as a
      // JSON null.
      if (limit != null) {
         context.putInt(limit, "limit")
      }
      val _wrapper = JsonObjectWrapper(node)
      val _c = service
      // The response tree goes to parseOccurrencesForPeriodResult together with the call context,
      // and its result becomes this method's return value.
      _c.callNotNullDefaults("Meetings", "getOccurrencesForPeriod", _wrapper, true) { __p, ctx -> parseOccurrencesForPeriodResult(__p, ctx) }
   }

   override suspend fun getOrgMeetingsTimezone() : String {
      val result = decorator.call {
         val factory = JsonNodeFactory(false)
         val node = ObjectNode(factory)
         // the request carries no parameters, so the builder stays empty
         JsonBuilderContext(node, factory, objectMapper)
         val _wrapper = JsonObjectWrapper(node)
         val _c = service
         // The response is read as a single JSON value and returned as its text.
         _c.callDefaults("Meetings", "getOrgMeetingsTimezone", _wrapper) { __p, ctx -> __p.asValue().asText2() }
      }
      return result
   }

   override suspend fun getParticipantStatuses(id: String?, profileIds: Array<String>) = decorator.call {
      val factory = JsonNodeFactory(false)
      val node = ObjectNode(factory)
      val context = JsonBuilderContext(node, factory, objectMapper)
      context.putString("id", id)
      val arrayFactory = context.factory
      val arrayNode = ArrayNode(arrayFactory)
      // The profile ids use the same attach-then-fill pattern as meetingIds above.
      context.node.set<JsonNode>("profileIds", arrayNode)
      val arrayContext = JsonArrayBuilderContext(arrayNode, arrayFactory, context.config)
      for (s in profileIds) {
         arrayContext.add(s)
      }
      val _wrapper = JsonObjectWrapper(node)
      val _c = service
      _c.callNotNullDefaults("Meetings", "getParticipantStatuses", _wrapper, true) { __p, ctx -> parseParticipantStatusesResult(__p, ctx) }
   }

   suspend override fun getPrecedingChainMeeting(id: String) : Ref<circlet.meetings.ChainMeetingRec>? {
      val result = decorator.call {
         val factory = JsonNodeFactory(false)
         val node = ObjectNode(factory)
         val context = JsonBuilderContext(node, factory, objectMapper)
         context.putString("id", id)
         val _wrapper = JsonObjectWrapper(node)
         val _c = service
         // This method uses callDefaults, and its declared return type is a nullable Ref.
         _c.callDefaults("Meetings", "getPrecedingChainMeeting", _wrapper) { __p, ctx -> parsePrecedingChainMeetingResult(__p, ctx) }
      }
      return result
   }
}
