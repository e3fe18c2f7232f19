/*
 * Sends FindEverything requests to the server. Each method builds a JSON request object from its
 * arguments, passes it with the service and method name to service.callNotNull, and turns the
 * reply into a typed batch or list through a parser lambda. Every method body runs inside
 * decorator.decorate, and several first check an API flag with requireApiFlag, before any request
 * is built. Bodies are built in one of two ways: with Jackson ObjectNode trees and
 * JsonBuilderContext, where nested objects are filled detached and then handed to a sink, or with
 * the jsonObject builder. The init block registers the service name with the transport when the
 * proxy is constructed.
 */
package circlet.client.api.impl

import circlet.stickers.api.impl.writeBatchInfo
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.elements
import runtime.json.JsonArray
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.FindEverything
import circlet.client.api.GoToEverythingChannelReaderData
import circlet.client.api.GoToEverythingProfileData
import circlet.client.api.GoToEverythingTeamData
import circlet.client.api.GoToProfileData
import circlet.client.api.GoToProfileEmailData
import circlet.client.api.GoToTagSectioned
import circlet.client.api.GotoBatchWithTag
import circlet.client.api.GotoContext
import circlet.client.api.GotoType
import circlet.client.api.GoToEverythingChannelData
import circlet.client.api.TD_Team
import runtime.json.jsonObject
import circlet.client.api.ProfileOrgRelation
import circlet.client.api.search.SearchExpression
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.JsonNode
import runtime.json.JsonArrayBuilderContext

/**
 * service provides the transport, the serialization registry and callNotNull, while decorator
 * wraps each method body and its result is what the method returns.
 */
class FindEverythingProxy(val service: ApiService, val decorator: FindEverythingApiDecorators) : FindEverything {
    /**
     * Unlike findTeams, this takes no arguments and fixes its inputs in locals. Every call
     * therefore sends starredIfEmpty false, no exactMatch key and an empty batchInfo object, and
     * the result is cast to Batch<*> after decorate returns.
     */
    public suspend fun gotoTeams(): Batch<*> {
        val query: String? = null
        val starredIfEmpty: Boolean = false
        val exactMatch: Boolean? = null
        val batchInfo: BatchInfo? = null
        
        return decorator.decorate {
            // false tells Jackson not to keep BigDecimal values exact.
            val jsonNodeFactory: JsonNodeFactory = JsonNodeFactory(false)
            val objectNode: ObjectNode = ObjectNode(jsonNodeFactory)
            val objectBuilderContext: JsonBuilderContext = JsonBuilderContext(objectNode, jsonNodeFactory, objectMapper)
            // the "batchInfo" object is always written, left empty when there is no batch info
            objectBuilderContext.field("batchInfo").obj {
                if (batchInfo != null) writeBatchInfo(batchInfo, this, service.serializationRegistry)
            }
            objectBuilderContext.putString("query", query)
            // putBoolean takes the value first and the key second, the opposite order from
            // putString.
            objectBuilderContext.putBoolean(starredIfEmpty, "starredIfEmpty")
            // A null exactMatch leaves the key out entirely rather than sending false.
            if (exactMatch != null) objectBuilderContext.putBoolean(exactMatch, "exactMatch")
        
            // The result is parsed as a batch of teams by parseTeamsBatch.
            service.callNotNull("FindEverything", "gotoTeams", JsonObjectWrapper(objectNode), true) { result, ctx ->
                parseRefBatch<TD_Team>(result, ctx, "TD_Team")
            }
        } as Batch<*>
    }

    /**
     * Sends an empty request and reads the reply with parseRecordList<Any> and a null type name,
     * so the elements come back as a List<Any>.
     */
    public suspend fun optionTags(): List<Any> {
        return decorator.decorate {
            val jsonNodeFactory: JsonNodeFactory = JsonNodeFactory(false)
            val objectNode: ObjectNode = ObjectNode(jsonNodeFactory)
            // no arguments: the request object stays empty
            val objectBuilderContext: JsonBuilderContext = JsonBuilderContext(objectNode, jsonNodeFactory, objectMapper)
        
            service.callNotNull("FindEverything", "optionTags", JsonObjectWrapper(objectNode), true) { result, ctx ->
                parseRecordList<Any>(result, ctx, null)
            }
        }
    }

    /**
     * Runs once at construction, so the FindEverything service is registered with the transport
     * before any method of this instance can call it.
     */
    init {
        service.transport.registerService("FindEverything", "8594f5820af6c8de48e12aef718b02df44c853dc")
    }

    /**
     * Requires the ProfilesFTS flag, and the body carries batchInfo, query, excludeMe,
     * starredIfEmpty, exactMatch and orgRelation in that order.
     */
    override suspend fun gotoProfile(
        batchInfo: BatchInfo,
        query: String,
        excludeMe: Boolean,
        starredIfEmpty: Boolean,
        exactMatch: Boolean,
        orgRelation: ProfileOrgRelation
    ): Batch<GoToEverythingProfileData> {
        return decorator.decorate {
            // The flag check runs before the body is built or sent.
            requireApiFlag(FindEverything.Flags.ProfilesFTS, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            // field returns a holder for the batchInfo key. A detached object node is built from
            // its factory and filled by writeBatchInfo, and only then is it passed to sink, which
            // places it under that key.
            val batchInfoValue = context.field("batchInfo")
            val batchInfoNode = batchInfoValue.factory.objectNode()
            val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoValue.factory, batchInfoValue.mapper)
            writeBatchInfo(batchInfo, batchInfoContext, service.serializationRegistry)
            batchInfoValue.sink.invoke(batchInfoNode)
            context.putString("query", query)
            context.putBoolean(excludeMe, "excludeMe")
            context.putBoolean(starredIfEmpty, "starredIfEmpty")
            // Writes exactMatch under its key and returns the value holder for the orgRelation
            // key, which serializeProfileOrgRelation fills next, so orgRelation follows exactMatch
            // in the body.
            val orgRelationValue =
                JsonRequestWrapper.addBooleanFieldAndGetValueContext(exactMatch, context, "exactMatch", "orgRelation")
            serializeProfileOrgRelation(orgRelation, orgRelationValue, service.serializationRegistry)
            // The lambda's context parameter is the call context from callNotNull, and it shadows
            // the JsonBuilderContext named context above.
            service.callNotNull(
                "FindEverything",
                "gotoProfile",
                JsonObjectWrapper(node),
                true, null, { json, context -> parseRecordBatch<GoToEverythingProfileData>(json, context, "GoToEverythingProfileData") })
        }
    }

    /**
     * Has the same shape as gotoProfile without excludeMe and orgRelation but with an optional
     * search expression, and it is also gated by ProfilesFTS.
     */
    override suspend fun profiles(
        batchInfo: BatchInfo,
        query: String,
        expression: SearchExpression?,
        starredIfEmpty: Boolean,
        exactMatch: Boolean
    ): Batch<GoToProfileData> {
        return decorator.decorate {
            requireApiFlag(FindEverything.Flags.ProfilesFTS, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val batchInfoValue = context.field("batchInfo")
            val batchInfoNode = batchInfoValue.factory.objectNode()
            val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoValue.factory, batchInfoValue.mapper)
            writeBatchInfo(batchInfo, batchInfoContext, service.serializationRegistry)
            batchInfoValue.sink.invoke(batchInfoNode)
            context.putString("query", query)
            // A null expression omits the expression key. Otherwise serializeSearchExpression
            // fills a detached node, which the sink then attaches.
            if (expression != null) {
                val expressionValue = context.field("expression")
                val expressionNode = expressionValue.factory.objectNode()
                serializeSearchExpression(expression, JsonBuilderContext(expressionNode, expressionValue.factory, expressionValue.mapper),
                    service.serializationRegistry
                )
                expressionValue.sink.invoke(expressionNode)
            }
            context.putBoolean(starredIfEmpty, "starredIfEmpty")
            // addBooleanFieldAndWrap adds exactMatch as the last field and returns the request
            // wrapper itself, which takes the place of JsonObjectWrapper(node) in the call below.
            val wrapper = JsonRequestWrapper.addBooleanFieldAndWrap(exactMatch, context, "exactMatch", node)
            service.callNotNull(
                "FindEverything",
                "profiles",
                wrapper,
                true, null, { json, context -> parseRecordBatch<GoToProfileData>(json, context, "GoToProfileData") })
        }
    }

    /**
     * Gated by the SectionedGoto flag, and it sends an empty body.
     */
    override suspend fun optionTagsSections(): List<GoToTagSectioned> {
        return decorator.decorate {
            requireApiFlag(FindEverything.Flags.SectionedGoto, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper)
            // The reply must be a JSON array, since the cast to JsonArray throws otherwise. Each
            // element becomes one GoToTagSectioned in the reply's order, and an empty array gives
            // an empty list.
            service.callNotNull(
                "FindEverything",
                "optionTagsSections",
                JsonObjectWrapper(node),
                true, null, { json, context -> (json as JsonArray).elements().map { parse_GoToTagSectioned(it) } })
        }
    }

    /**
     * Builds the body with the jsonObject builder instead of the node plumbing. batchInfo is
     * written by serializeBatchInfo inside putObject, and then unreadFirst is always sent.
     */
    override suspend fun recents(batchInfo: BatchInfo, unreadFirst: Boolean): Batch<GoToEverythingChannelReaderData> = decorator.decorate {
        val body = jsonObject {
            putObject("batchInfo") { serializeBatchInfo(batchInfo, this, service.serializationRegistry) }
            putBoolean("unreadFirst", unreadFirst)
        }
        service.callNotNull("FindEverything", "recents", body, true) { json, context -> parseRecordBatch<GoToEverythingChannelReaderData>(json, context, "GoToEverythingChannelReaderData") }
    }

    /**
     * Has no flag check. The caller's batchInfo is written first, and a null exactMatch leaves
     * that key out.
     */
    override suspend fun findTeams(
        batchInfo: BatchInfo,
        query: String,
        starredIfEmpty: Boolean,
        exactMatch: Boolean?
    ): Batch<GoToEverythingTeamData> {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val batchInfoValue = context.field("batchInfo")
            val batchInfoNode = batchInfoValue.factory.objectNode()
            val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoValue.factory, batchInfoValue.mapper)
            writeBatchInfo(batchInfo, batchInfoContext, service.serializationRegistry)
            batchInfoValue.sink.invoke(batchInfoNode)
            context.putString("query", query)
            context.putBoolean(starredIfEmpty, "starredIfEmpty")
            if (exactMatch != null) {
                context.putBoolean(exactMatch, "exactMatch")
            }
            // The reply is parsed as GoToEverythingTeamData records, whereas gotoTeams reads its
            // reply with parseRefBatch and TD_Team.
            service.callNotNull(
                "FindEverything",
                "findTeams",
                JsonObjectWrapper(node),
                true, null, { json, context -> parseRecordBatch<GoToEverythingTeamData>(json, context, "GoToEverythingTeamData") })
        }
    }

    /**
     * Gated by SearchStabilization rather than ProfilesFTS. Unlike profiles, exactMatch is a plain
     * field here, and withCustomFields is the one added last through addBooleanFieldAndWrap.
     */
    override suspend fun searchProfiles(
        batchInfo: BatchInfo,
        query: String,
        expression: SearchExpression?,
        starredIfEmpty: Boolean,
        exactMatch: Boolean,
        withCustomFields: Boolean
    ): Batch<GoToProfileData> {
        return decorator.decorate {
            requireApiFlag(FindEverything.Flags.SearchStabilization, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val batchInfoValue = context.field("batchInfo")
            val batchInfoNode = batchInfoValue.factory.objectNode()
            val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoValue.factory, batchInfoValue.mapper)
            writeBatchInfo(batchInfo, batchInfoContext, service.serializationRegistry)
            batchInfoValue.sink.invoke(batchInfoNode)
            context.putString("query", query)
            if (expression != null) {
                val expressionValue = context.field("expression")
                val expressionNode = expressionValue.factory.objectNode()
                serializeSearchExpression(expression, JsonBuilderContext(expressionNode, expressionValue.factory, expressionValue.mapper),
                    service.serializationRegistry
                )
                expressionValue.sink.invoke(expressionNode)
            }
            context.putBoolean(starredIfEmpty, "starredIfEmpty")
            context.putBoolean(exactMatch, "exactMatch")
            val wrapper = JsonRequestWrapper.addBooleanFieldAndWrap(withCustomFields, context, "withCustomFields", node)
            service.callNotNull(
                "FindEverything",
                "searchProfiles",
                wrapper,
                true, null, { json, context -> parseRecordBatch<GoToProfileData>(json, context, "GoToProfileData") })
        }
    }

    /**
     * Searches several result types in one call. Each GotoType becomes an object in the types
     * array, both contexts are optional, and the reply holds one GotoBatchWithTag per array
     * element.
     */
    override suspend fun all(
        types: List<GotoType>,
        query: String,
        explicitContext: GotoContext?,
        implicitContext: GotoContext?,
        batchSize: Int
    ): List<GotoBatchWithTag> {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            // The empty types array is attached to the request before its elements are built.
            // Jackson's set keeps the node reference, so elements added later still appear in the
            // body.
            val typesNode = context.factory.arrayNode()
            context.node.set<JsonNode>("types", typesNode)
            val typesContext = JsonArrayBuilderContext(typesNode, context.factory, context.mapper)
            for (type in types) {
                // newElement gives a holder for the next array slot. The element object is filled
                // first and then handed to consumer, which adds it to the array.
                val typeValue = typesContext.newElement()
                val typeNode = typeValue.factory.objectNode()
                val typeContext = JsonBuilderContext(typeNode, typeValue.factory, typeValue.mapper)
                // GotoType.target is sent under the key position and left out when null, so for an
                // entry with a null target the element holds only tag.
                val position = type.target
                if (position != null) {
                    typeContext.putString("position", position)
                }
                typeContext.putString("tag", type.tag)
                typeValue.consumer.invoke(typeNode)
            }
            context.putString("query", query)
            // Each context is written only when non-null, through serializePolymorphic into its
            // own detached node. A missing context sends no key at all.
            if (explicitContext != null) {
                val explicitValue = context.field("explicitContext")
                val explicitNode = explicitValue.factory.objectNode()
                serializePolymorphic(explicitContext, JsonBuilderContext(explicitNode, explicitValue.factory, explicitValue.mapper),
                    service.serializationRegistry
                )
                explicitValue.sink.invoke(explicitNode)
            }
            if (implicitContext != null) {
                val implicitValue = context.field("implicitContext")
                val implicitNode = implicitValue.factory.objectNode()
                serializePolymorphic(implicitContext, JsonBuilderContext(implicitNode, implicitValue.factory, implicitValue.mapper),
                    service.serializationRegistry
                )
                implicitValue.sink.invoke(implicitNode)
            }
            // addIntFieldAndWrap takes the context before the value, unlike the boolean helpers.
            // It writes batchSize as the last field and returns the wrapper sent below.
            val wrapper = JsonRequestWrapper.addIntFieldAndWrap(context, batchSize, "batchSize", node)
            // As in optionTagsSections, the reply is cast to JsonArray, but here each element is
            // also parsed with the call context.
            service.callNotNull(
                "FindEverything",
                "all",
                wrapper,
                true, null, { json, context -> (json as JsonArray).elements().map { parseGotoBatchWithTag(it, context) } })
        }
    }

    /**
     * Works like gotoProfile without excludeMe and without a flag check. A null exactMatch leaves
     * the key out, and orgRelation is serialized straight into the holder from field instead of
     * through the boolean helper.
     */
    override suspend fun gotoProfiles(
        batchInfo: BatchInfo,
        query: String,
        starredIfEmpty: Boolean,
        exactMatch: Boolean?,
        orgRelation: ProfileOrgRelation
    ): Batch<GoToEverythingProfileData> {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val batchInfoValue = context.field("batchInfo")
            val batchInfoNode = batchInfoValue.factory.objectNode()
            val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoValue.factory, batchInfoValue.mapper)
            writeBatchInfo(batchInfo, batchInfoContext, service.serializationRegistry)
            batchInfoValue.sink.invoke(batchInfoNode)
            context.putString("query", query)
            context.putBoolean(starredIfEmpty, "starredIfEmpty")
            if (exactMatch != null) {
                context.putBoolean(exactMatch, "exactMatch")
            }
            val orgRelationValue = context.field("orgRelation")
            serializeProfileOrgRelation(orgRelation, orgRelationValue, service.serializationRegistry)
            service.callNotNull(
                "FindEverything",
                "gotoProfiles",
                JsonObjectWrapper(node),
                true, null, { json, context -> parseRecordBatch<GoToEverythingProfileData>(json, context, "GoToEverythingProfileData") })
        }
    }

    /**
     * The body lists query before batchInfo, the reverse of the order in recents.
     */
    override suspend fun emails(query: String, batchInfo: BatchInfo): Batch<GoToProfileEmailData> = decorator.decorate {
        val body = jsonObject {
            putString("query", query)
            putObject("batchInfo") { serializeBatchInfo(batchInfo, this, service.serializationRegistry) }
        }
        service.callNotNull("FindEverything", "emails", body, true) { json, context -> parseRecordBatch<GoToProfileEmailData>(json, context, "GoToProfileEmailData") }
    }

    /**
     * Gated by ProfilesFTS. excludeMe is the final field, added by addBooleanFieldAndWrap, whose
     * wrapper becomes the request.
     */
    override suspend fun gotoEmails(
        batchInfo: BatchInfo,
        query: String,
        excludeMe: Boolean
    ): Batch<GoToProfileEmailData> {
        return decorator.decorate {
            requireApiFlag(FindEverything.Flags.ProfilesFTS, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val batchInfoValue = context.field("batchInfo")
            val batchInfoNode = batchInfoValue.factory.objectNode()
            val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoValue.factory, batchInfoValue.mapper)
            writeBatchInfo(batchInfo, batchInfoContext, service.serializationRegistry)
            batchInfoValue.sink.invoke(batchInfoNode)
            context.putString("query", query)
            val wrapper = JsonRequestWrapper.addBooleanFieldAndWrap(excludeMe, context, "excludeMe", node)
            service.callNotNull(
                "FindEverything",
                "gotoEmails",
                wrapper,
                true, null, { json, context -> parseRecordBatch<GoToProfileEmailData>(json, context, "GoToProfileEmailData") })
        }
    }

    /**
     * Sends the same body as emails, query then batchInfo, with no flag check, and parses the
     * reply as GoToEverythingChannelData records.
     */
    override suspend fun chatRecentPublicChannels(query: String, batchInfo: BatchInfo): Batch<GoToEverythingChannelData> = decorator.decorate {
        val body = jsonObject {
            putString("query", query)
            putObject("batchInfo") { serializeBatchInfo(batchInfo, this, service.serializationRegistry) }
        }
        service.callNotNull("FindEverything", "chatRecentPublicChannels", body, true) { json, context -> parseRecordBatch<GoToEverythingChannelData>(json, context, "GoToEverythingChannelData") }
    }
}
