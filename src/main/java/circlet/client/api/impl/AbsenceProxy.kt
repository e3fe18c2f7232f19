package circlet.client.api.impl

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

/**
 * Client-side implementation of Absence that serializes arguments into a JSON object and sends
 * them through apiService, wrapped by apiDecorator.
 */
internal class AbsenceProxy(
    private val apiService: ApiService,
    private val apiDecorator: ApiDecoratorCollection
) : Absence {
    override suspend fun updateAbsenceReason(
        absenceId: String?,
        absenceName: String?,
        absenceDescription: String?,
        defaultAvailability: Boolean,
        approvalRequired: Boolean,
        icon: String?,
        category: String?
    ): Ref<AbsenceReasonRecord>? {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val ctx = JsonBuilderContext(node, factory, objectMapper)
            with(ctx) {
                // The three nullable strings are added even when null, unlike icon and category,
                // which are omitted entirely when null.
                add("id", absenceId)
                add("name", absenceName)
                add("description", absenceDescription)
                addBoolean(defaultAvailability, "defaultAvailability")
                addBoolean(approvalRequired, "approvalRequired")
                icon?.let { v -> add("icon", v) }
                // The Categories flag is checked only when a category is supplied, so callers
                // passing null never hit the flag requirement.
                category?.let { v ->
                    requireApiFlag(AbsenceFlags.Categories, apiService)
                    add("category", v)
                }
            }
            val argsWrapper = JsonObjectWrapper(node)
            // callNotNull with parse_Ref_AbsenceReasonRecord turns the response into a Ref, though
            // the declared return type still allows null.
            apiService.callNotNull("Absence", "updateAbsenceReason", argsWrapper, true) { json, callContext ->
                parse_Ref_AbsenceReasonRecord(json, callContext)
            }
        }
    }
}
