/*
 * Turns an OrganizationForUpdateDTO into a JSON request and sends it as
 * OrganizationService.updateOrganization. The root object holds a single "orgData" object, which
 * gets one nested object per DTO property. Most properties are written by the optionalString,
 * optionalBoolean and optionalText helpers with the service's serialization registry. The
 * orgIndustry, orgSize and timezone properties are written by hand as a hasValue flag plus a
 * value. The request is sent only after the API flag check has run.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.OrganizationForUpdateDTO
import circlet.client.api.OrganizationService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

// Builds a nested object under the given field name and hands it to the parent once filled.
internal inline fun JsonBuilderContext.objectField(name: String, body: (JsonBuilderContext) -> Unit) {
    // Takes the factory, mapper and sink from the named field's context so the nested node and its
    // builder share them.
    val fieldContext = field(name)
    val fieldFactory = fieldContext.factory
    val fieldNode = CommonHelpers.newObjectNode(fieldFactory, fieldFactory)
    body(JsonBuilderContext(fieldNode, fieldFactory, fieldContext.mapper))
    // The node goes to the sink even when the body wrote nothing, so a null DTO property still
    // produces an empty object under its name.
    fieldContext.sink.invoke(fieldNode)
}

internal suspend fun OrganizationServiceProxy.updateOrganizationResult(dto: OrganizationForUpdateDTO?) {
    // Checks KOptionCompatImplemented against the service before any JSON is built.
    requireApiFlag(OrganizationService.Flags.KOptionCompatImplemented, service)
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    // The orgData context is kept rather than filled through objectField, because its sink is
    // handed to buildJsonObjectWrapper together with the filled node at the end.
    val orgData = JsonBuilderContext(node, factory, objectMapper).field("orgData")
    val orgDataFactory = orgData.factory
    val orgDataNode = CommonHelpers.newObjectNode(orgDataFactory, orgDataFactory)
    val builder = JsonBuilderContext(orgDataNode, orgDataFactory, orgData.mapper)
    // With a null dto, orgData stays an empty object but is still sent.
    if (dto != null) {
        val registry = service.serializationRegistry
        builder.objectField("license") { context ->
            dto.license?.let { optionalString(it, context, registry) }
        }
        builder.objectField("logo") { context ->
            dto.logo?.let { optionalString(it, context, registry) }
        }
        builder.objectField("logoId") { context ->
            dto.logoId?.let { optionalString(it, context, registry) }
        }
        builder.objectField("logoSmall") { context ->
            dto.logoSmall?.let { optionalString(it, context, registry) }
        }
        builder.objectField("marketplaceEnabled") { context ->
            dto.marketplaceEnabled?.let { optionalBoolean(it, context, registry) }
        }
        builder.objectField("name") { context ->
            dto.name?.let { optionalText(it, context, registry) }
        }
        builder.objectField("onboardingRequired") { context ->
            dto.onboardingRequired?.let { optionalBoolean(it, context, registry) }
        }
        // The enum's constant name is written under "value", giving for example {"hasValue": true,
        // "value": "<name>"}. The "value" key is left out when the inner value is null, while
        // hasValue is still written.
        builder.objectField("orgIndustry") { context ->
            val orgIndustry = dto.orgIndustry
            if (orgIndustry != null) {
                context.put(orgIndustry.hasValue, "hasValue")
                val industry = orgIndustry.value
                if (industry != null) {
                    context.field("value").addString(industry.name)
                }
            }
        }
        builder.objectField("orgSize") { context ->
            val orgSize = dto.orgSize
            if (orgSize != null) {
                context.put(orgSize.hasValue, "hasValue")
                val size = orgSize.value
                if (size != null) {
                    context.field("value").addString(size.name)
                }
            }
        }
        builder.objectField("sendAnonymousDataAgreementAccepted") { context ->
            dto.sendAnonymousDataAgreementAccepted?.let { optionalBoolean(it, context, registry) }
        }
        builder.objectField("slogan") { context ->
            dto.slogan?.let { optionalString(it, context, registry) }
        }
        // Unlike orgIndustry and orgSize, the timezone value is a nested object filled by
        // addTimeZone rather than a plain string.
        builder.objectField("timezone") { context ->
            val timezone = dto.timezone
            if (timezone != null) {
                context.put(timezone.hasValue, "hasValue")
                val zone = timezone.value
                if (zone != null) {
                    context.objectField("value") { valueContext ->
                        addTimeZone(zone, valueContext, registry)
                    }
                }
            }
        }
        builder.objectField("userAgreementAccepted") { context ->
            dto.userAgreementAccepted?.let { optionalBoolean(it, context, registry) }
        }
    }
    // Joins the filled orgData node to the root node through the orgData sink before the call.
    val jsonRequestWrapper = JsonRequestWrapper.buildJsonObjectWrapper(orgData.sink, orgDataNode, node)
    service.call("OrganizationService", "updateOrganization", jsonRequestWrapper, true)
}
