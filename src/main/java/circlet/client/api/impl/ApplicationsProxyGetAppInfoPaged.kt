/*
 * Builds the JSON request body for the Applications getAppInfoPaged call, sends it, and turns the
 * reply into a Batch. Every filter is a local nullable value and is written into one root
 * ObjectNode only when it is non-null. The batchInfo field is the exception: it is always added.
 * The body is wrapped and passed to proxy.service.call, and parseAppInfoBatch converts the reply.
 */
package circlet.client.api.impl

import circlet.stickers.api.impl.writeBatchInfo
import androidx.profileinstaller.CommonHelpers
import circlet.client.api.ProfileIdentifier
import circlet.client.api.apps.AppsOrdering
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

public suspend fun ApplicationsProxy.getAppInfoPaged(): Batch<*> {
                // Both the JSON building and the remote call run inside the block given to
                // decorator.decorate, and that block's result is what the function returns.
                return this.decorator.decorate {
                    val name: String? = null
                    val owner: List<ProfileIdentifier>? = null
                    val fromMarketplace: Boolean? = null
                    val addedByOtherUsers: Boolean? = null
                    val tags: List<String>? = null
                    val withArchived: Boolean? = null
                    val ordering: AppsOrdering? = null
                    val batchInfo: BatchInfo? = null
                    val factory = JsonNodeFactory(false)
                    val node = ObjectNode(factory)
                    val context = JsonBuilderContext(node, factory, objectMapper)
                    // The batchInfo field is opened before any null check, and its nested node is
                    // sunk into it without a condition. So the request always carries a batchInfo
                    // object, which this function only fills when batchInfo is non-null.
                    val batchInfoValue = context.field("batchInfo")
                    val batchInfoFactory = batchInfoValue.factory
                    val batchInfoNode = CommonHelpers.newObjectNode(batchInfoFactory, batchInfoFactory)
                    // The nested context is built from the field's own factory and mapper, so the
                    // batchInfo object is built with the same settings as the field that receives
                    // it.
                    val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoValue.mapper)
                    val proxy = this@getAppInfoPaged
                    if (batchInfo != null) {
                        writeBatchInfo(batchInfo, batchInfoContext, proxy.service.serializationRegistry)
                    }
                    batchInfoValue.sink(batchInfoNode)
                    if (name != null) {
                        context.putValue("name", name)
                    }
                    // The mapper, node and factory are read from the root context so that the
                    // owner and tags arrays below attach to the root object and not to the
                    // batchInfo field.
                    val mapper = context.mapper
                    val rootNode = context.node
                    val rootFactory = context.factory
                    if (owner != null) {
                        // The owner array is created before the loop. Each identifier is
                        // serialized into its own object node, which is then passed to that
                        // element's setter, so the array order follows the list order.
                        val ownerNode = CommonHelpers.newArrayNodeIn(rootFactory, rootFactory, rootNode, "owner")
                        val ownerContext = JsonArrayBuilderContext(ownerNode, rootFactory, mapper)
                        for (identifier in owner) {
                            val elementValue = ownerContext.newElement()
                            val elementFactory = elementValue.factory
                            val elementNode = CommonHelpers.newObjectNode(elementFactory, elementFactory)
                            serializeProfileIdentifier(identifier, JsonBuilderContext(elementNode, elementFactory, elementValue.mapper), proxy.service.serializationRegistry)
                            elementValue.setter(elementNode)
                        }
                    }
                    if (fromMarketplace != null) {
                        CommonHelpers.putBooleanField(fromMarketplace, context, "fromMarketplace")
                    }
                    if (addedByOtherUsers != null) {
                        CommonHelpers.putBooleanField(addedByOtherUsers, context, "addedByOtherUsers")
                    }
                    if (tags != null) {
                        val tagsNode = CommonHelpers.newArrayNodeIn(rootFactory, rootFactory, rootNode, "tags")
                        val tagsContext = JsonArrayBuilderContext(tagsNode, rootFactory, mapper)
                        // Tags are added as plain string values, in list order.
                        for (tag in tags) {
                            tagsContext.addValue(tag)
                        }
                    }
                    if (withArchived != null) {
                        CommonHelpers.putBooleanField(withArchived, context, "withArchived")
                    }
                    if (ordering != null) {
                        val orderingValue = context.field("ordering")
                        // The ordering is sent as the enum constant's name string, not its
                        // ordinal.
                        orderingValue.addString(ordering.name)
                    }
                    val wrapper = JsonObjectWrapper(node)
                    proxy.service.call("Applications", "getAppInfoPaged", wrapper, true) { element, callContext ->
                        parseAppInfoBatch(element, callContext)
                    }
                }
            }
