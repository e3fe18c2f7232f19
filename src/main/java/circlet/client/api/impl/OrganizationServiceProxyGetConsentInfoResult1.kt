/*
 * Builds and sends the getConsentInfo request after checking the ConsentInfo API flag. The request
 * object gets a "consent" field whose value is a nested object. That object is empty when consent
 * is null. Otherwise it holds the consent's class name, plus id and shortText for the two
 * marketing consents. The reply is decoded by OrganizationServiceProxyGetConsentInfoResultParser.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.OrganizationService
import circlet.platform.api.legal.UserConsent
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class OrganizationServiceProxyGetConsentInfoResult1(
    private val proxy: OrganizationServiceProxy,
    private val consent: UserConsent?
) : suspend () -> Any? {
    override suspend fun invoke(): Any? {
        requireApiFlag(OrganizationService.Flags.ConsentInfo, proxy.service)
        val factory = JsonNodeFactory(false)
        val node = ObjectNode(factory)
        // field("consent") returns a child context. Its factory and mapper build the nested
        // consent object, and its sink is handed to JsonRequestWrapper.wrap below.
        val context = JsonBuilderContext(node, factory, objectMapper).field("consent")
        val nodeFactory = context.factory
        val consentNode = ObjectNode(nodeFactory)
        val consentContext = JsonBuilderContext(consentNode, nodeFactory, context.mapper)
        // With a null consent no keys are written, so consentNode stays empty;
        // OrganizationServiceProxyGetConsentInfo1 always passes null here.
        if (consent != null) {
            // For example, a UserConsent.GENERAL_MARKETING consent gives className
            // "GENERAL_MARKETING"; the !! throws if the runtime class has no simple name, as with
            // an anonymous object.
            val simpleName = consent::class.simpleName!!
            consentContext.putValue("className", simpleName)
            // Only the marketing consents carry an id and a short text
            if (consent is UserConsent.GENERAL_MARKETING || consent is UserConsent.PERSONALIZED_MARKETING) {
                consentContext.putValue("id", consent.id)
                consentContext.putValue("shortText", consent.shortText)
            }
        }
        val wrapper = JsonRequestWrapper.wrap(context.sink, consentNode, node)
        return ApiService.callWithParserDefaults(
            proxy.service,
            "OrganizationService",
            "getConsentInfo",
            wrapper,
            OrganizationServiceProxyGetConsentInfoResultParser()
        )
    }
}
