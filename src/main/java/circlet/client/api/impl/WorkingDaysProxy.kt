/*
 * Implements WorkingDays by turning each method's arguments into a JSON object and calling the
 * matching WorkingDays endpoint on an ApiService. The createWorkingDays extension on ApiService
 * builds the proxy with the shared WorkingDaysApiDecorators instance, and the constructor
 * registers the API with the service's transport. Each override except listProfileWorkingDays,
 * which delegates to allWorkingDays, passes its request building and call as a suspend block to
 * decorator.decorate. Nested values such as profile, batchInfo, KOption dates and spec go through
 * a field, a fresh ObjectNode, a serializer context and the field's sink, in that order.
 */
package circlet.client.api.impl

import circlet.stickers.api.impl.writeBatchInfo
import circlet.client.api.td.WorkingDays
import circlet.platform.client.ApiService
import circlet.client.api.ProfileIdentifier
import circlet.client.api.td.TD_ProfileWorkingDays
import circlet.client.api.td.TD_WorkingDays
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.WorkingDaysSpec
import circlet.platform.api.toIsoDateString
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

fun ApiService.createWorkingDays(): WorkingDays = WorkingDaysProxy(this, WorkingDaysApiDecorators.instance)

/**
 * Parameters such as id and batchInfo have non-null types, so the compiler treats their != null
 * checks as redundant; this suppression silences that warning.
 */
@Suppress("SENSELESS_COMPARISON")
internal class WorkingDaysProxy(
    __service: ApiService,
    __decorator: WorkingDaysApiDecorators
) : WorkingDays {
    private val service: ApiService = __service
    // Typed as the ApiDecorator interface, so each method body relies only on decorate.
    private val decorator: ApiDecorator = __decorator
    // Registration happens once per proxy, at construction, before any method can send a call.
    init {
        __service.transport.registerApi("WorkingDays", "75389c3a95139d8c937c2189f8b9a3bb3648da62")
    }
    // Sends profile and batchInfo as nested objects. The reply is parsed into a batch of
    // TD_ProfileWorkingDays by parseProfileWorkingDaysBatch, the same parser allWorkingDays uses.
    override suspend fun workingDays(id: ProfileIdentifier, batchInfo: BatchInfo): Batch<TD_ProfileWorkingDays>? =  decorator.decorate(
        suspend {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val params = JsonBuilderContext(node, factory, objectMapper)
            val profileField = params.field("profile")
            val profileNode = ObjectNode(profileField.factory)
            val profileContext = JsonBuilderContext(profileNode, profileField.factory, profileField.mapper)
            if (id != null) kotlin.run { serializeProfileIdentifier(id, profileContext, service.serializationRegistry) }
            // The node is handed to the sink only after the serializer has filled it, so the field
            // receives the complete profile object.
            profileField.sink(profileNode)
            val batchInfoField = params.field("batchInfo")
            val batchInfoNode = ObjectNode(batchInfoField.factory)
            val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoField.factory, batchInfoField.mapper)
            if (batchInfo != null) kotlin.run { writeBatchInfo(batchInfo, batchInfoContext, service.serializationRegistry) }
            batchInfoField.sink(batchInfoNode)
            val _wrapper = JsonObjectWrapper(node)
            service.callNotNull("WorkingDays", "workingDays", _wrapper, true) { json, callContext ->
                parseProfileWorkingDaysBatch(json, callContext)
            }
        }
    )
    // Body fields are written in the order profile, workingDaysId, dateStart, dateEnd,
    // workingDaysSpec. Here the dates are KOption values serialized as nested objects rather than
    // plain strings.
    override suspend fun updateWorkingDays(id: ProfileIdentifier.Id, workingDaysId: String, dateStart: KOption<KotlinXDate>, dateEnd: KOption<KotlinXDate>, workingDaysSpec: WorkingDaysSpec): TD_WorkingDays? = decorator.decorate(
        suspend {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val params = JsonBuilderContext(node, factory, objectMapper)
            val profileField = params.field("profile")
            val profileNode = ObjectNode(profileField.factory)
            val profileContext = JsonBuilderContext(profileNode, profileField.factory, profileField.mapper)
            if (id != null) kotlin.run { serializeProfileIdentifier(id, profileContext, service.serializationRegistry) }
            profileField.sink(profileNode)
            params.putString("workingDaysId", workingDaysId)
            val dateStartField = params.field("dateStart")
            val dateStartNode = ObjectNode(dateStartField.factory)
            val dateStartContext = JsonBuilderContext(dateStartNode, dateStartField.factory, dateStartField.mapper)
            // A field and a node are created for dateStart and dateEnd on every call; what each
            // object contains is left to serializeKOption, whereas createWorkingDays simply omits
            // a null date.
            if (dateStart != null) kotlin.run { serializeKOption(dateStart, dateStartContext, service.serializationRegistry) }
            dateStartField.sink(dateStartNode)
            val dateEndField = params.field("dateEnd")
            val dateEndNode = ObjectNode(dateEndField.factory)
            val dateEndContext = JsonBuilderContext(dateEndNode, dateEndField.factory, dateEndField.mapper)
            if (dateEnd != null) kotlin.run { serializeKOption(dateEnd, dateEndContext, service.serializationRegistry) }
            dateEndField.sink(dateEndNode)
            val specField = params.field("workingDaysSpec")
            val specNode = ObjectNode(specField.factory)
            val specContext = JsonBuilderContext(specNode, specField.factory, specField.mapper)
            if (workingDaysSpec != null) kotlin.run { serializeWorkingDaysSpec(workingDaysSpec, specContext, service.serializationRegistry) }
            specField.sink(specNode)
            val _wrapper = JsonObjectWrapper(node)
            service.callNotNull("WorkingDays", "updateWorkingDays", _wrapper, true) { json, callContext ->
                parseRecord<TD_WorkingDays>(json, callContext, "TD_WorkingDays")
            }
        }
    )
    // Forwards to allWorkingDays with the same arguments and applies !!, so a null batch from
    // allWorkingDays becomes a NullPointerException instead of a null return.
    override suspend fun listProfileWorkingDays(batch: BatchInfo, profiles: List<ProfileIdentifier>, from: KotlinXDate?, to: KotlinXDate?): Batch<TD_ProfileWorkingDays> =
        allWorkingDays(batch, profiles, from, to)!!

    override suspend fun allWorkingDays(batchInfo: BatchInfo, profiles: List<ProfileIdentifier>, since: KotlinXDate?, till: KotlinXDate?): Batch<TD_ProfileWorkingDays>? = decorator.decorate(
        suspend {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val params = JsonBuilderContext(node, factory, objectMapper)
            val batchInfoField = params.field("batchInfo")
            val batchInfoNode = ObjectNode(batchInfoField.factory)
            val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoField.factory, batchInfoField.mapper)
            if (batchInfo != null) kotlin.run { writeBatchInfo(batchInfo, batchInfoContext, service.serializationRegistry) }
            batchInfoField.sink(batchInfoNode)
            // The profiles array is put into the root node by replace and then filled through its
            // own array context. An empty profiles list still sends an empty array.
            val profilesFactory = params.factory
            val profilesNode = ArrayNode(profilesFactory)
            params.node.replace("profiles", profilesNode)
            val profilesContext = JsonArrayBuilderContext(profilesNode, profilesFactory, params.mapper)
            // Each identifier gets a new array element with its own ObjectNode. For example, two
            // profiles produce a profiles array of two objects, in list order.
            for (id in profiles) {
                val profileValue = profilesContext.newElement()
                val profileNode = ObjectNode(profileValue.factory)
                serializeProfileIdentifier(id, JsonBuilderContext(profileNode, profileValue.factory, profileValue.mapper), service.serializationRegistry)
                profileValue.sink(profileNode)
            }
            // since and till are plain ISO date strings and are left out of the body entirely when
            // null, unlike profiles, which is always put into the body.
            if (since != null) params.putString("since", since.toIsoDateString())
            if (till != null) params.putString("till", till.toIsoDateString())
            val _wrapper = JsonObjectWrapper(node)
            service.callNotNull("WorkingDays", "allWorkingDays", _wrapper, true) { json, callContext ->
                parseProfileWorkingDaysBatch(json, callContext)
            }
        }
    )
    // Returns a non-null TD_WorkingDays, while updateWorkingDays declares a nullable one. Both
    // parse the reply with parseRecord under the type name TD_WorkingDays.
    override suspend fun createWorkingDays(id: ProfileIdentifier.Id, dateStart: KotlinXDateImpl?, dateEnd: KotlinXDateImpl?, workingDaysSpec: WorkingDaysSpec): TD_WorkingDays = decorator.decorate(
        suspend {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val params = JsonBuilderContext(node, factory, objectMapper)
            val profileField = params.field("profile")
            val profileNode = ObjectNode(profileField.factory)
            val profileContext = JsonBuilderContext(profileNode, profileField.factory, profileField.mapper)
            if (id != null) kotlin.run { serializeProfileIdentifier(id, profileContext, service.serializationRegistry) }
            profileField.sink(profileNode)
            // Here the dates are optional KotlinXDateImpl values written as ISO date strings, and
            // a null date leaves its key out of the body.
            if (dateStart != null) params.putString("dateStart", dateStart.toIsoDateString())
            if (dateEnd != null) params.putString("dateEnd", dateEnd.toIsoDateString())
            val specField = params.field("workingDaysSpec")
            val specNode = ObjectNode(specField.factory)
            val specContext = JsonBuilderContext(specNode, specField.factory, specField.mapper)
            if (workingDaysSpec != null) kotlin.run { serializeWorkingDaysSpec(workingDaysSpec, specContext, service.serializationRegistry) }
            specField.sink(specNode)
            val _wrapper = JsonObjectWrapper(node)
            service.callNotNull("WorkingDays", "createWorkingDays", _wrapper, true) { json, callContext ->
                parseRecord<TD_WorkingDays>(json, callContext, "TD_WorkingDays")
            }
        }
    )
    // Sends only profile and workingDaysId. service.call is used without a parser, and the block
    // ends with Unit, so decorate yields Unit.
    override suspend fun deleteWorkingDays(profile: ProfileIdentifier, workingDaysId: String) = decorator.decorate(
        suspend {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val params = JsonBuilderContext(node, factory, objectMapper)
            val profileField = params.field("profile")
            val profileNode = ObjectNode(profileField.factory)
            val profileContext = JsonBuilderContext(profileNode, profileField.factory, profileField.mapper)
            if (profile != null) kotlin.run { serializeProfileIdentifier(profile, profileContext, service.serializationRegistry) }
            profileField.sink(profileNode)
            params.putString("workingDaysId", workingDaysId)
            val _wrapper = JsonObjectWrapper(node)
            service.call("WorkingDays", "deleteWorkingDays", _wrapper, true)
            Unit
        })
}
