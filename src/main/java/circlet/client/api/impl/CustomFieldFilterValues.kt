/*
 * Sends a customFieldFilterValues request to CustomFieldsService inside the proxy decorator and
 * parses the reply as a Batch of CustomFieldFilterValues. batchInfo and scope are null locals, so
 * their serializers never run and only their nested nodes are sunk. typeKey and id are passed to
 * putString as null, and calculateTotal is false. Because of this, the function takes no arguments
 * and each call sends the same request.
 */
package circlet.client.api.impl

import circlet.stickers.api.impl.writeBatchInfo
import androidx.profileinstaller.ProfileHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.customFields.ExtendedTypeScope
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

public suspend fun CustomFieldsServiceProxy.customFieldFilterValues(): Batch<circlet.client.api.fields.CustomFieldFilterValues> =
    decorator.decorate {
        val factory = JsonNodeFactory(false)
        val jsonNode = ObjectNode(factory)
        var builderContext = JsonBuilderContext(jsonNode, factory, objectMapper)
        var conversionContext0 = builderContext.field("batchInfo")
        // Nodes here are created from the outer factory directly, while the mapper is taken from
        // each field context.
        var tempNode = ProfileHelpers.newObjectNode(factory, factory)
        var subConversionContext0 = JsonBuilderContext(tempNode, factory, conversionContext0.mapper)
        val batchInfo: BatchInfo? = null
        if (batchInfo != null) {
            writeBatchInfo(batchInfo!!, subConversionContext0, service.serializationRegistry)
        }
        conversionContext0.sink(tempNode)
        builderContext.putString("typeKey", null)
        builderContext.putString("id", null)
        val conversionContext1 = builderContext.field("scope")
        var tempNode0 = ProfileHelpers.newObjectNode(factory, factory)
        var subConversionContext1 = JsonBuilderContext(tempNode0, factory, conversionContext1.mapper)
        val scope: ExtendedTypeScope? = null
        if (scope != null) {
            serializeExtendedTypeScope(scope!!, subConversionContext1, service.serializationRegistry)
        }
        conversionContext1.sink(tempNode0)
        // Adds the calculateTotal flag and wraps the finished request object
        val param4 = JsonRequestWrapper.addBooleanFieldAndWrap(false, builderContext, "calculateTotal", jsonNode)
        // The lambda turns the raw reply and the call context into a batch through
        // parseCustomFieldFilterValuesBatch, and the decorate block returns that batch.
        val waitResultReply =
            (service.call("CustomFieldsService", "customFieldFilterValues", param4, true, null, { attrVal, cntx ->
                parseCustomFieldFilterValuesBatch(attrVal, cntx)
            }))
        waitResultReply
    }
