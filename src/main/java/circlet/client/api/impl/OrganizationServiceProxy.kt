/*
 * Exposes the organization API on the client by turning each call into a remote request through
 * `ApiService`. Each method builds a new Jackson `ObjectNode` as the request body, adds any
 * arguments, wraps it in a `JsonObjectWrapper`, and runs the call inside `decorator.decorate`. A
 * lambda passed to the call parses the JSON reply. Some methods first check an API flag with
 * `requireApiFlag` and stop there if it fails. The service name is registered with the transport
 * when the proxy is built, before any call can run.
 */
package circlet.client.api.impl

import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import androidx.profileinstaller.ProfileHelpers
import circlet.client.api.CDomainStatus
import circlet.client.api.OrgDomainDTO
import circlet.client.api.OrganizationService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.circlet.platform.client.requireApiFlag
import platform.common.CommonFlags
import runtime.json.JsonArray
import runtime.json.JsonValue
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.elements

class OrganizationServiceProxy(val service: ApiService, val decorator: OrganizationServiceApiDecorators) : OrganizationService {
    /**
     * Plain getters for the constructor properties; the init block reaches the transport through
     * `__service`.
     */
    val __service get() = service
    val __decorator get() = decorator

    /**
     * The reply must not be null (`callNotNull`) and is parsed into an organization reference by
     * `parse_Ref_OrganizationRecord`.
     */
    suspend fun getOrganization() = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        // No arguments: the request body stays an empty JSON object
        JsonBuilderContext(node, factory, objectMapper)
        val payload = JsonObjectWrapper(node)
        service.callNotNull("OrganizationService", "getOrganization", payload, true) { json, ctx ->
            parse_Ref_OrganizationRecord(json, ctx)
        }
    }

    /**
     * The reply is cast to `JsonArray`, so any other JSON shape throws `ClassCastException`; an
     * empty array gives an empty list.
     */
    override suspend fun getOrgDomains(): List<OrgDomainDTO> = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        // No arguments: the request body stays an empty JSON object
        JsonBuilderContext(node, factory, objectMapper)
        val payload = JsonObjectWrapper(node)
        service.callNotNull("OrganizationService", "getOrganizationDomains", payload, true) { json, ctx ->
            (json as JsonArray).elements().map { parseOrgDomainDTO(it, ctx) }
        }
    }

    suspend fun getPerformedPreloadSteps(): List<String> = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        // No arguments: the request body stays an empty JSON object
        JsonBuilderContext(node, factory, objectMapper)
        val payload = JsonObjectWrapper(node)
        // Only the JSON is read: the steps come as a list of names.
        service.callNotNull("OrganizationService", "getPerformedPreloadSteps", payload, true) { json, _ ->
            (json as JsonArray).elements().map { it.asValue().asText2() }
        }
    }

    /**
     * The flag check runs before any request is built. Unlike most methods here, it uses `call`
     * rather than `callNotNull`, so the reply can come back as a null `String`.
     */
    override suspend fun consentInfo(): String? = decorator.decorate {
        requireApiFlag(OrganizationService.Flags.ConsentInfo, service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        // No arguments: the request body stays an empty JSON object
        JsonBuilderContext(node, factory, objectMapper)
        val payload = JsonObjectWrapper(node)
        service.call("OrganizationService", "consentInfo", payload, true) { json, _ ->
            json.asValue().asText2()
        }
    }

    /**
     * `org` is stored under the key "org" as a POJO and serialized by Jackson when the body is
     * written. The reply is ignored, so the method returns `Unit`.
     */
    suspend fun updateOrganization(org: Any?) {
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper)
            node.putPOJO("org", org)
            val payload = JsonObjectWrapper(node)
            service.callNotNull("OrganizationService", "updateOrganization", payload, true) { _, _ -> }
        }
    }

    /**
     * Kotlin runs init blocks in declaration order with the other initializers, and both
     * properties are set from the constructor, so the service is registered as soon as the proxy
     * exists.
     */
    init {
        __service.transport.registerService("OrganizationService", "0a13fb87d2e4d0d2132f372797f06a524f02cfd7")
    }

    /**
     * Throws from `requireApiFlag` without sending a request if the server lacks this flag.
     */
    override suspend fun getLastRealPlanLicenseId(): String = decorator.decorate {
        requireApiFlag(OrganizationService.Flags.GetLastRealPlanLicenseId, service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        val wrapper = JsonObjectWrapper(node)
        service.callNotNull("OrganizationService", "getLastRealPlanLicenseId", wrapper, true) { element, _ ->
            element.asValue().asText2()
        }
    }

    /**
     * This method is gated on `CommonFlags.obsolete_v2023_1` rather than on a flag of
     * `OrganizationService`.
     */
    override suspend fun getLicenseActivationURL(): String = decorator.decorate {
        requireApiFlag(CommonFlags.obsolete_v2023_1, service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        val wrapper = JsonObjectWrapper(node)
        service.callNotNull("OrganizationService", "getLicenseActivationURL", wrapper, true) { element, _ ->
            element.asValue().asText2()
        }
    }

    /**
     * `CDomainStatus.valueOf` needs the reply text to match a constant name exactly; any other
     * text throws `IllegalArgumentException`.
     */
    override suspend fun checkDomain(domain: String): CDomainStatus = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        // Writes the "domain" argument into the request body and wraps it
        val wrapper = ProfileHelpers.putAndWrap(JsonBuilderContext(node, factory, objectMapper), "domain", domain, node)
        service.callNotNull("OrganizationService", "checkDomain", wrapper, true) { element, _ ->
            CDomainStatus.valueOf((element as JsonValue).asText2())
        }
    }

    /**
     * Sends an empty body and reads the reply as a single text value.
     */
    suspend fun getBootstrapInstallAppParams(): String = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        val wrapper = JsonObjectWrapper(node)
        service.callNotNull("OrganizationService", "getBootstrapInstallAppParams", wrapper, true) { element, _ ->
            element.asValue().asText2()
        }
    }
}
