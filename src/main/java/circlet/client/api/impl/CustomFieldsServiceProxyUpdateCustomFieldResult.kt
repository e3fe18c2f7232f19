/*
 * Sends one updateCustomField call. The class captures a field's new settings, and execute turns
 * them into a Jackson ObjectNode. It writes typeKey and id every time and each other setting only
 * when it is non-null, with nested values filled by serialize helpers against
 * proxy.service.serializationRegistry. Scope comes last and is handled apart: its node is built
 * even for a null scope, then handed with its sink and the root node to
 * JsonRequestWrapper.buildJsonObjectWrapper, whose result is the request body.
 */
package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.fields.AccessType
import circlet.client.api.fields.CFConstraint
import circlet.client.api.fields.CFEnumValuesModification
import circlet.client.api.fields.CFInputValue
import circlet.client.api.fields.CFUpdateParameters
import circlet.client.api.fields.EnumValueData
import circlet.platform.api.customFields.ExtendedTypeScope
import circlet.platform.client.ApiService

import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal class CustomFieldsServiceProxyUpdateCustomFieldResult(
    val proxy: CustomFieldsServiceProxy,
    val typeKey: String,
    val fieldId: String,
    val fieldName: String?,
    val fieldDescription: String?,
    val constraint: CFConstraint?,
    val required: Boolean?,
    val isPrivate: Boolean?,
    val accessType: AccessType?,
    val defaultValue: CFInputValue?,
    val enumValues: List<EnumValueData>?,
    val enumValuesModification: CFEnumValuesModification?,
    val cfParameters: CFUpdateParameters?,
    val scope: ExtendedTypeScope?
) {
    /**
     * Suspends until proxy.service.call finishes and returns nothing, so any result of the call is
     * dropped here.
     */
    suspend fun execute() {
        // This one factory is threaded into every nested context and node below, so the whole body
        // is built from it.
        val __factory = CommonHelpers.newNodeFactory(Unit, 0)
        val __n = ObjectNode(__factory)

        val __ctx = JsonBuilderContext(__n, __factory, objectMapper)
        // The fieldId property is sent under the key "id".
        __ctx.putString("typeKey", typeKey)
        __ctx.putString("id", fieldId)
        // A null optional setting writes no key at all rather than a JSON null; the same pattern
        // repeats for each optional setting through cfParameters.
        if (fieldName != null) {
            __ctx.putString("name", fieldName)
        }
        if (fieldDescription != null) {
            __ctx.putString("description", fieldDescription)
        }
        if (constraint != null) {
            run {
                // The nested object is built detached, filled by serializeCFConstraint, and only
                // then handed to the field's sink, so the parent receives it complete.
                val __valueCtx = __ctx.field("constraint")
                val __obj = CommonHelpers.newObjectNode(__valueCtx.factory, __valueCtx.factory)
                serializeCFConstraint(constraint!!, JsonBuilderContext(__obj, __valueCtx.factory, __valueCtx.mapper), proxy.service.serializationRegistry)
                __valueCtx.sink.invoke(__obj)
            }
        }
        if (required != null) {
            CommonHelpers.putBooleanField(required, __ctx, "required")
        }
        if (isPrivate != null) {
            // isPrivate is sent under the key "private".
            CommonHelpers.putBooleanField(isPrivate, __ctx, "private")
        }
        if (accessType != null) {
            // Unlike constraint, accessType is written straight into the field context rather than
            // into a fresh object node.
            serializeAccessType(accessType, __ctx.field("access"), proxy.service.serializationRegistry)
        }
        if (defaultValue != null) {
            run {
                val __valueCtx = __ctx.field("defaultValue")
                val __obj = CommonHelpers.newObjectNode(__valueCtx.factory, __valueCtx.factory)
                serializeCFInputValue(defaultValue!!, JsonBuilderContext(__obj, __valueCtx.factory, __valueCtx.mapper), proxy.service.serializationRegistry)
                __valueCtx.sink.invoke(__obj)
            }
        }
        if (enumValues != null) {
            run {
                val __n2 = CommonHelpers.newArrayNode(__ctx.factory, __ctx.factory)
                // The array is attached before it is filled, so an empty list still sends
                // "enumValues": [], and a list of two values sends two objects in list order.
                __ctx.node.replace("enumValues", __n2)

                val __arrCtx = JsonArrayBuilderContext(__n2, __ctx.factory, __ctx.mapper)
                for (__i in enumValues!!) {
                    run {
                        val __valueCtx = __arrCtx.newElement()
                        val __obj = CommonHelpers.newObjectNode(__valueCtx.factory, __valueCtx.factory)
                        serializeEnumValueData(__i, JsonBuilderContext(__obj, __valueCtx.factory, __valueCtx.mapper), proxy.service.serializationRegistry)
                        __valueCtx.sink.invoke(__obj)
                    }
                }
            }
        }
        if (enumValuesModification != null) {
            run {
                // The key "openEnumValuesModification" differs from the property name.
                val __valueCtx = __ctx.field("openEnumValuesModification")
                val __obj = CommonHelpers.newObjectNode(__valueCtx.factory, __valueCtx.factory)
                serializeCFEnumValuesModification(enumValuesModification!!, JsonBuilderContext(__obj, __valueCtx.factory, __valueCtx.mapper), proxy.service.serializationRegistry)
                __valueCtx.sink.invoke(__obj)
            }
        }
        if (cfParameters != null) {
            run {
                val __valueCtx = __ctx.field("cfParameters")
                val __obj = CommonHelpers.newObjectNode(__valueCtx.factory, __valueCtx.factory)
                val __objCtx = JsonBuilderContext(__obj, __valueCtx.factory, __valueCtx.mapper)
                val __serviceRegistry = proxy.service.serializationRegistry
                // cfParameters is polymorphic: the runtime class's simple name goes into
                // "className" first, and the registry then writes the remaining fields by that
                // same runtime class.
                __objCtx.putString("className", cfParameters!!::class.simpleName!!)
                __serviceRegistry.serialize(cfParameters!!, cfParameters!!::class, __objCtx)
                __valueCtx.sink.invoke(__obj)
            }
        }
        // The scope context and node exist even for a null scope, in which case the node stays an
        // empty object.
        val __scopeCtx = __ctx.field("scope")
        val __scopeNode = CommonHelpers.newObjectNode(__scopeCtx.factory, __scopeCtx.factory)
        val __scopeObjCtx = JsonBuilderContext(__scopeNode, __scopeCtx.factory, __scopeCtx.mapper)
        if (scope != null) {
            serializeExtendedTypeScope(scope!!, __scopeObjCtx, proxy.service.serializationRegistry)
        }

        // Unlike the other fields' sinks, the scope's sink is not invoked here; it goes to the
        // wrapper together with the scope node and the root.
        val __jsonWrapper = JsonRequestWrapper.buildJsonObjectWrapper(__scopeCtx.sink, __scopeNode, __n)

        proxy.service.call( "CustomFieldsService", "updateCustomField", __jsonWrapper, true)
    }
}
