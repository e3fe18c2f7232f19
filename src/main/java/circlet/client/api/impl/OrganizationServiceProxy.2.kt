/*
 * Client-side OrganizationService that turns each call into a named remote call over the
 * ApiService transport. Construction registers the service name with the transport, so that
 * happens before any method runs. Each method then runs inside decorator.decorate, builds a
 * Jackson ObjectNode as the request body, sends it by service and method name, and maps the JSON
 * reply to a Kotlin value. The body is empty except for checkDomain's "domain" field, and some
 * methods first pass requireApiFlag.
 */
package circlet.client.api.impl

import androidx.profileinstaller.ProfileHelpers

import circlet.client.api.CDomainStatus
import circlet.client.api.OrgDomainDTO
import circlet.client.api.OrganizationService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag

import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode

import platform.common.CommonFlags

import runtime.json.JsonArray
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValue
import runtime.json.asText2
import runtime.json.asValue
import runtime.json.objectMapper

internal class OrganizationServiceProxy(
    __service: ApiService,
    __decorator: OrganizationServiceApiDecorators
) : OrganizationService {
    val service: ApiService = __service

    /**
     * Kept as the general ApiDecorator type; only decorate is called on it.
     */
    val decorator: ApiDecorator = __decorator

    init {
        // Runs once per proxy instance; the service name here must match the name passed to every
        // call below.
        __service.transport.registerService("OrganizationService", "0a13fb87d2e4d0d2132f372797f06a524f02cfd7")
    }

    /**
     * requireApiFlag runs inside decorate, ahead of the request.
     */
    override suspend fun getLastRealPlanLicenseId(): String = decorator.decorate {
        requireApiFlag(OrganizationService.Flags.GetLastRealPlanLicenseId, service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        val wrapper = JsonObjectWrapper(node)
        // callNotNull with a non-null String result; the reply element is read as a JSON value and
        // converted with asText2.
        service.callNotNull("OrganizationService", "getLastRealPlanLicenseId", wrapper, true) { element, _ ->
            element.asValue().asText2()
        }
    }

    override suspend fun getLicenseActivationURL(): String = decorator.decorate {
        // Gated by the shared CommonFlags.obsolete_v2023_1 flag rather than a flag of this
        // service.
        requireApiFlag(CommonFlags.obsolete_v2023_1, service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        val wrapper = JsonObjectWrapper(node)
        service.callNotNull("OrganizationService", "getLicenseActivationURL", wrapper, true) { element, _ ->
            element.asValue().asText2()
        }
    }

    override suspend fun getOrganizationDomains(): List<OrgDomainDTO>? = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        JsonBuilderContext(node, factory, objectMapper)
        val wrapper = JsonObjectWrapper(node)
        // The reply must be a JsonArray or the cast throws; each item is parsed with
        // parseOrgDomainDTO using the call's parser context.
        service.callWithParserDefaults("OrganizationService", "getOrganizationDomains", wrapper, true) { element, context ->
            (element as JsonArray).map { item -> parseOrgDomainDTO(item, context) }
        }
    }

    override suspend fun checkDomain(domain: String): CDomainStatus = decorator.decorate {
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        // Writes the "domain" argument into the request body and wraps it
        val wrapper = ProfileHelpers.putAndWrap(JsonBuilderContext(node, factory, objectMapper), "domain", domain, node)
        service.callWithParserDefaults("OrganizationService", "checkDomain", wrapper, true) { element, _ ->
            CDomainStatus.valueOf((element as JsonValue).asText2())
        }
    }

    /**
     * Not an override, so it can only be called through this proxy class and not through
     * OrganizationService.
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
