/*
 * Client-side proxy for the Absence service: each method turns its arguments into a JSON object,
 * sends it through ApiService under the service name "Absence" and, when the method has a result,
 * parses the reply into a Ref or a Batch. Every method makes its own JsonNodeFactory, root
 * ObjectNode and JsonBuilderContext, so calls share no request tree. All building and sending runs
 * inside apiDecorator.decorate. The init block registers the service with the transport when the
 * proxy is constructed, which is before any method can run.
 */
package circlet.client.api.impl

import circlet.stickers.api.impl.writeBatchInfo
import circlet.client.api.AbsenceFlags
import circlet.client.api.Absence
import circlet.client.api.AbsenceReasonRecord
import circlet.platform.api.Ref
import circlet.platform.client.ApiDecoratorCollection
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import circlet.client.api.AbsenceListMode
import circlet.client.api.AbsenceRecord
import circlet.client.api.fields.CustomFieldInputValue
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.api.toIsoDateString
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext

/**
 * Holds the ApiService used for every call and the decorator collection whose decorate wraps each
 * request; both are fixed at construction.
 */
class AbsenceProxy(val apiService: ApiService, val apiDecorator: AbsenceApiDecorators) : Absence {
    /**
     * Passes id, name and description to putString whether or not they are null, always writes
     * both booleans, and skips icon and category when they are null; the reply is parsed into a
     * Ref to the reason record.
     */
    override suspend fun updateAbsenceReason(
        absenceId: String?,
        absenceName: String?,
        absenceDescription: String?,
        defaultAvailability: Boolean,
        approvalRequired: Boolean,
        icon: String?,
        category: String?
    ): Ref<AbsenceReasonRecord>? {
        // The method returns whatever decorate yields for this block, and the block ends with the
        // call's parsed Ref.
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            // ctx writes straight into node, so everything set in the with block ends up in the
            // body that argsWrapper wraps.
            val ctx = JsonBuilderContext(node, factory, objectMapper)
            with(ctx) {
                putString("id", absenceId)
                putString("name", absenceName)
                putString("description", absenceDescription)
                // addBoolean takes the value before the key, the reverse of putString.
                addBoolean(defaultAvailability, "defaultAvailability")
                addBoolean(approvalRequired, "approvalRequired")
                icon?.let { v -> putString("icon", v) }
                // The Categories flag is checked only when a category is passed, and before the
                // field is written, so a request without a category never depends on that flag.
                category?.let { v ->
                    requireApiFlag(AbsenceFlags.Categories, apiService)
                    putString("category", v)
                }
            }
            val argsWrapper = JsonObjectWrapper(node)
            // The reply goes to parse_Ref_AbsenceReasonRecord together with the call context.
            apiService.callNotNull("Absence", "updateAbsenceReason", argsWrapper, true) { json, callContext ->
                parse_Ref_AbsenceReasonRecord(json, callContext)
            }
        }
    }

    init {
        // Registers the Absence API with the service transport
        apiService.transport.register("Absence", "cfdfc3dad31bde6afd73cbe7680c7c8679be7d1d")
    }

    /**
     * Builds a full absence. member, reason, description, icon, both dates and available are
     * always present, location is always written as an object, and customFieldValues appears only
     * when the list is non-null.
     */
    public suspend override fun createAbsence(member: String, reason: String, description: String, location: KOption<String>, since: KotlinXDate, till: KotlinXDate, available: Boolean, icon: String, customFieldValues: List<CustomFieldInputValue>?): Ref<AbsenceRecord> = apiDecorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putString("member", member)
        context.putString("reason", reason)
        context.putString("description", description)
        // field("location") yields a sub-context for that key; a separate ObjectNode is filled by
        // serializeKOption and then handed to sink, so the key holds an object built from whatever
        // the KOption contains.
        val locationContext = context.field("location")
        val locationNode = ObjectNode(locationContext.factory)
        val locationBuilder = JsonBuilderContext(locationNode, locationContext.factory, locationContext.mapper)
        if (location != null) serializeKOption(location, locationBuilder, apiService.serializationRegistry)
        locationContext.sink(locationNode)
        // Dates go out as ISO strings via toIsoDateString, not as structured objects.
        context.putString("since", since.toIsoDateString())
        context.putString("till", till.toIsoDateString())
        // putBoolean also takes the value first and the key second.
        context.putBoolean(available, "available")
        context.putString("icon", icon)
        // A null list leaves customFieldValues out of the request, while an empty list still sends
        // an empty array.
        if (customFieldValues != null) {
            val arrayNode = ArrayNode(context.factory)
            // The array is put into the root before it is filled; replace stores this same
            // ArrayNode, so elements added afterwards still show up in the request.
            context.node.replace("customFieldValues", arrayNode)
            val arrayContext = JsonArrayBuilderContext(arrayNode, context.factory, context.mapper)
            for (value in customFieldValues) {
                // Each value gets its own element context and ObjectNode; with two values the
                // array ends up holding two objects in list order.
                val itemContext = arrayContext.newElement()
                val itemNode = ObjectNode(itemContext.factory)
                serializeCustomFieldInputValue(value, JsonBuilderContext(itemNode, itemContext.factory, itemContext.mapper), apiService.serializationRegistry)
                itemContext.sink(itemNode)
            }
        }
        // The reply is parsed into a Ref to the created absence record.
        apiService.callNotNull( "Absence", "createAbsence", JsonObjectWrapper(node), true) { json, callContext ->
            parseRefAbsenceRecord(json, callContext)
        }
    }

    /**
     * Partial update keyed by id. member, reason, description, since, till, icon and
     * customFieldValues are sent only when non-null, while id, location and available are in every
     * request.
     */
    public suspend override fun updateAbsence(id: String, member: String?, reason: String?, description: String?, location: KOption<String>, since: KotlinXDate?, till: KotlinXDate?, available: Boolean, icon: String?, customFieldValues: List<CustomFieldInputValue>?): Ref<AbsenceRecord> = apiDecorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        context.putString("id", id)
        if (member != null) context.putString("member", member)
        if (reason != null) context.putString("reason", reason)
        if (description != null) context.putString("description", description)
        val locationContext = context.field("location")
        val locationNode = ObjectNode(locationContext.factory)
        val locationBuilder = JsonBuilderContext(locationNode, locationContext.factory, locationContext.mapper)
        if (location != null) serializeKOption(location, locationBuilder, apiService.serializationRegistry)
        locationContext.sink(locationNode)
        // Each date is written only when given, so either one can be left out on its own.
        if (since != null) context.putString("since", since.toIsoDateString())
        if (till != null) context.putString("till", till.toIsoDateString())
        // available has no null form here and is written on every update.
        context.putBoolean(available, "available")
        if (icon != null) context.putString("icon", icon)
        if (customFieldValues != null) {
            val arrayNode = ArrayNode(context.factory)
            context.node.replace("customFieldValues", arrayNode)
            val arrayContext = JsonArrayBuilderContext(arrayNode, context.factory, context.mapper)
            for (value in customFieldValues) {
                val itemContext = arrayContext.newElement()
                val itemNode = ObjectNode(itemContext.factory)
                serializeCustomFieldInputValue(value, JsonBuilderContext(itemNode, itemContext.factory, itemContext.mapper), apiService.serializationRegistry)
                itemContext.sink(itemNode)
            }
        }
        // As in createAbsence, the reply is parsed into a Ref to the absence record.
        apiService.callNotNull( "Absence", "updateAbsence", JsonObjectWrapper(node), true) { json, callContext ->
            parseRefAbsenceRecord(json, callContext)
        }
    }

    /**
     * Lists absences one batch at a time. info is always written as an object through
     * writeBatchInfo and viewMode is always written; every other filter appears only when
     * non-null. The reply is parsed as a Batch of AbsenceRecord refs.
     */
    public suspend fun absences(info: BatchInfo, member: String?, members: List<String>?, location: String?, team: String?, since: KotlinXDate?, till: KotlinXDate?, viewMode: AbsenceListMode, reason: String?): Batch<Ref<AbsenceRecord>> = apiDecorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        val context = JsonBuilderContext(node, factory, objectMapper)
        val infoContext = context.field("info")
        val infoNode = ObjectNode(infoContext.factory)
        val infoBuilder = JsonBuilderContext(infoNode, infoContext.factory, infoContext.mapper)
        if (info != null) writeBatchInfo(info, infoBuilder, apiService.serializationRegistry)
        infoContext.sink(infoNode)
        if (member != null) context.putString("member", member)
        // A null members list omits the key and an empty list sends an empty array; each id is
        // added as a plain string in list order.
        if (members != null) {
            val arrayNode = ArrayNode(context.factory)
            context.node.replace("members", arrayNode)
            val arrayContext = JsonArrayBuilderContext(arrayNode, context.factory, context.mapper)
            for (s in members) {
                arrayContext.addString(s)
            }
        }
        if (location != null) context.putString("location", location)
        if (team != null) context.putString("team", team)
        if (since != null) context.putString("since", since.toIsoDateString())
        if (till != null) context.putString("till", till.toIsoDateString())
        // viewMode goes out as the enum constant's name, so a constant named Foo is sent as the
        // string "Foo".
        val viewModeContext = context.field("viewMode")
        if (viewMode != null) viewModeContext.addString(viewMode.name)
        if (reason != null) context.putString("reason", reason)
        // The type name "AbsenceRecord" is passed to parseRefBatch along with the reply.
        apiService.callNotNull( "Absence", "absences", JsonObjectWrapper(node), true) { json, callContext ->
            parseRefBatch<AbsenceRecord>(json, callContext, "AbsenceRecord")
        }
    }

    /**
     * Sends id and the approved flag. call is used without a parser, so nothing is read from the
     * reply.
     */
    public suspend override fun approveAbsence(id: String, approved: Boolean) {
        apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putString("id", id)
            context.putBoolean(approved, "approved")
            apiService.call( "Absence", "approveAbsence", JsonObjectWrapper(node), true)
        }
    }

    /**
     * Only id is sent; the JsonBuilderContext is used for one write into node and then dropped.
     */
    public suspend override fun deleteAbsenceApprove(id: String) {
        apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper).putString("id", id)
            apiService.call( "Absence", "deleteAbsenceApprove", JsonObjectWrapper(node), true)
        }
    }

    /**
     * strict is always sent alongside id.
     */
    public suspend override fun deleteAbsence(id: String, strict: Boolean) {
        apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putString("id", id)
            context.putBoolean(strict, "strict")
            apiService.call( "Absence", "deleteAbsence", JsonObjectWrapper(node), true)
        }
    }

    /**
     * Uses the same request shape as deleteAbsenceApprove, an object holding only id, but targets
     * the deleteAbsenceById method.
     */
    public suspend override fun deleteAbsenceById(id: String) {
        apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper).putString("id", id)
            apiService.call( "Absence", "deleteAbsenceById", JsonObjectWrapper(node), true)
        }
    }
}
