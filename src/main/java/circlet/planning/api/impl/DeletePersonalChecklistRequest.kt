/*
 * Sends the Checklists service's deletePersonalChecklist call, whose body carries a nested profile
 * object and a checklistId value. No reply parser is passed, so invoke returns Unit. The
 * deletePersonalChecklist extension creates the request with both arguments left at null.
 */
package circlet.planning.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public open class DeletePersonalChecklistRequest(
    public val proxy: ChecklistsProxy,
    public val checklistId: String? = null,
    public val profile: ProfileIdentifier? = null
) {
    private val service: ApiService
        get() = proxy.service

    public suspend operator fun invoke() {
        val functionName = """deletePersonalChecklist"""
        val nodeFactory = JsonNodeFactory(false)
        val rootNode = ObjectNode(nodeFactory)
        val rootJsonBuilderContext = JsonBuilderContext(rootNode, nodeFactory, objectMapper)
        // Nested object: built in its own context, then handed back to the parent field
        val profileContext = rootJsonBuilderContext.valueContext("profile")
        val profileNodeFactory = profileContext.nodeFactory
        val profileNode = ObjectNode(profileNodeFactory)
        val innerContext = JsonBuilderContext(profileNode, profileNodeFactory, profileContext.objectMapper)
        // A null profile skips serialization, yet the empty profileNode is still set on the
        // parent, so every body has a profile entry.
        if (profile != null) {
            serializeProfileIdentifier(profile, innerContext, proxy.service.serializationRegistry)
        }
        profileContext.setter(profileNode)
        // checklistId is added after the profile entry, without a null check.
        rootJsonBuilderContext.put("checklistId", checklistId)
        val json = JsonObjectWrapper(rootNode)
        service.callDefaults(
            "Checklists",
            functionName,
            json,
            true
        )
    }
}
