/*
 * Implements the ApplicationRights interface on the client by turning each method into a remote
 * request. Every method builds a fresh Jackson ObjectNode, fills it through a JsonBuilderContext
 * and passes it, wrapped in JsonObjectWrapper, to the ApiService under the service name
 * "ApplicationRights" and the method's own name. Identifiers are written by helper serializers
 * that receive the service's serialization registry, while strings, arrays and booleans are put
 * directly. Methods that return data use callNotNull with a lambda that parses the response node.
 * The others use call and discard its result.
 */
package circlet.client.api.impl

import runtime.json.objectMapper
import circlet.client.api.PermissionContextIdentifier
import circlet.client.api.RightUpdateDTO
import circlet.client.api.apps.ApplicationIdentifier
import circlet.client.api.apps.ApplicationRights
import circlet.client.api.apps.ScopeApprovalStatus
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.mapper
import runtime.json.asText

//
// ApplicationRights proxy
//
internal class ApplicationRightsProxy(val service: ApiService) : ApplicationRights {

    /**
     * Sends the scope together with the application identifier. When the identifier is null, the
     * "application" block runs but writes nothing, so the key is still emitted with no members
     * inside.
     */
    suspend override fun approveScope(scope: kotlin.String, applicationIdentifier: ApplicationIdentifier?) {
        val factory = objectMapper.nodeFactory
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).apply {
            field("application").obj {
                if (applicationIdentifier != null) {
                    serializeApplicationIdentifier(applicationIdentifier, this, service.serializationRegistry)
                }
            }
            putString("scope", scope)
        }
        service.call("ApplicationRights", "approveScope", JsonObjectWrapper(node), true)
    }

    /**
     * Each optional identifier is handled on its own: a null one leaves its nested object empty
     * rather than dropping the key. The reply becomes a list of RightUpdateDTO through
     * parseRightUpdateList, which also receives the parse context that callNotNull supplies.
     */
    suspend override fun getAuthorizedRights(applicationIdentifier: ApplicationIdentifier?, permissionContextIdentifier: PermissionContextIdentifier?): kotlin.collections.List<RightUpdateDTO> {
        val factory = objectMapper.nodeFactory
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).apply {
            field("application").obj {
                if (applicationIdentifier != null) {
                    serializeApplicationIdentifier(applicationIdentifier, this, service.serializationRegistry)
                }
            }
            // The wire key is "contextIdentifier", not the Kotlin parameter name, so renaming the
            // parameter leaves the request unchanged.
            field("contextIdentifier").obj {
                if (permissionContextIdentifier != null) {
                    serializePermissionContextIdentifier(permissionContextIdentifier, this, service.serializationRegistry)
                }
            }
        }
        return service.callNotNull("ApplicationRights", "getAuthorizedRights", JsonObjectWrapper(node), true, null, { it, ctx ->
            parseRightUpdateList(it, ctx)
        })
    }

    /**
     * Only the application object is sent, and the response is parsed with the same list parser
     * that getAuthorizedRights uses.
     */
    suspend override fun getRequiredRights(applicationIdentifier: ApplicationIdentifier?): kotlin.collections.List<RightUpdateDTO> {
        val factory = objectMapper.nodeFactory
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).apply {
            field("application").obj {
                if (applicationIdentifier != null) {
                    serializeApplicationIdentifier(applicationIdentifier, this, service.serializationRegistry)
                }
            }
        }
        return service.callNotNull("ApplicationRights", "getRequiredRights", JsonObjectWrapper(node), true, null, { it, ctx ->
            parseRightUpdateList(it, ctx)
        })
    }

    suspend override fun requestRights(applicationIdentifier: ApplicationIdentifier?, permissionContextIdentifier: PermissionContextIdentifier?, rightCodes: kotlin.collections.List<kotlin.String>) {
        val factory = objectMapper.nodeFactory
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).apply {
            field("application").obj {
                if (applicationIdentifier != null) {
                    serializeApplicationIdentifier(applicationIdentifier, this, service.serializationRegistry)
                }
            }
            field("contextIdentifier").obj {
                if (permissionContextIdentifier != null) {
                    serializePermissionContextIdentifier(permissionContextIdentifier, this, service.serializationRegistry)
                }
            }
            // Codes are appended in list order. An empty list still yields an empty "rightCodes"
            // array rather than omitting the key.
            putArray("rightCodes") {
                for (rightCode in rightCodes) {
                    addString(rightCode)
                }
            }
        }
        service.call("ApplicationRights", "requestRights", JsonObjectWrapper(node), true)
    }

    /**
     * Sends only the scope string, with no application identifier, unlike approveScope.
     */
    suspend override fun scopeApprovalStatus(scope: kotlin.String): ScopeApprovalStatus {
        val factory = objectMapper.nodeFactory
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).apply {
            putString("scope", scope)
        }
        // The response is read as text and matched to an enum constant by exact name. Kotlin's
        // valueOf throws IllegalArgumentException for any text that matches no constant.
        return service.callNotNull("ApplicationRights", "scopeApprovalStatus", JsonObjectWrapper(node), true, null, { it, _ ->
            ScopeApprovalStatus.valueOf(it.asText())
        })
    }

    suspend override fun updateAuthorizedRights(applicationIdentifier: ApplicationIdentifier?, permissionContextIdentifier: PermissionContextIdentifier?, updates: kotlin.collections.List<RightUpdateDTO>) {
        val factory = objectMapper.nodeFactory
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).apply {
            field("application").obj {
                if (applicationIdentifier != null) {
                    serializeApplicationIdentifier(applicationIdentifier, this, service.serializationRegistry)
                }
            }
            field("contextIdentifier").obj {
                if (permissionContextIdentifier != null) {
                    serializePermissionContextIdentifier(permissionContextIdentifier, this, service.serializationRegistry)
                }
            }
            // Each update becomes an object holding the rightCode and the status enum's name. For
            // example, a status whose constant is named S is sent as "status": "S". Because the
            // name is sent rather than the ordinal, renaming a constant changes the request.
            putArray("updates") {
                for (update in updates) {
                    addObject {
                        putString("rightCode", update.rightCode)
                        putString("status", update.status.name)
                    }
                }
            }
        }
        service.call("ApplicationRights", "updateAuthorizedRights", JsonObjectWrapper(node), true)
    }

    /**
     * Additions and removals travel as two separate flat string arrays. A code present in both
     * lists is written to both arrays, since nothing here removes duplicates or checks for
     * overlap.
     */
    suspend override fun updateRequiredRights(requestRightsInAuthorizedContexts: kotlin.Boolean, applicationIdentifier: ApplicationIdentifier?, rightCodesToAdd: kotlin.collections.List<kotlin.String>, rightCodesToRemove: kotlin.collections.List<kotlin.String>) {
        val factory = objectMapper.nodeFactory
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).apply {
            field("application").obj {
                if (applicationIdentifier != null) {
                    serializeApplicationIdentifier(applicationIdentifier, this, service.serializationRegistry)
                }
            }
            putArray("rightCodesToAdd") {
                for (rightCode in rightCodesToAdd) {
                    addString(rightCode)
                }
            }
            putArray("rightCodesToRemove") {
                for (rightCode in rightCodesToRemove) {
                    addString(rightCode)
                }
            }
            // putBoolean takes the value first and the key second, the reverse of putString's
            // argument order.
            putBoolean(requestRightsInAuthorizedContexts, "requestRightsInAuthorizedContexts")
        }
        service.call("ApplicationRights", "updateRequiredRights", JsonObjectWrapper(node), true)
    }

    /**
     * Unlike updateRequiredRights, this sends per-code status updates instead of separate add and
     * remove lists. They are encoded the same way as in updateAuthorizedRights, and the request
     * goes to the remote method named updateRequiredRightsInternal.
     */
    suspend override fun updateRequiredRightsInternal(requestRightsInAuthorizedContexts: Boolean, applicationIdentifier: ApplicationIdentifier?, updates: List<RightUpdateDTO>) {
        val factory = objectMapper.nodeFactory
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper).apply {
            field("application").obj {
                if (applicationIdentifier != null) {
                    serializeApplicationIdentifier(applicationIdentifier, this, service.serializationRegistry)
                }
            }
            putArray("updates") {
                for (update in updates) {
                    addObject {
                        putString("rightCode", update.rightCode)
                        putString("status", update.status.name)
                    }
                }
            }
            putBoolean(requestRightsInAuthorizedContexts, "requestRightsInAuthorizedContexts")
        }
        service.call("ApplicationRights", "updateRequiredRightsInternal", JsonObjectWrapper(node), true)
    }
}
