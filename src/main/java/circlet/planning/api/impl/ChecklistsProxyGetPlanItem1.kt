/*
 * Fetches one plan item ref from the Checklists service through getPlanItem. The extension gives
 * null for both identifiers to a request object and hands that object to the proxy's decorator.
 * invoke builds two nested objects in turn, "checklist" and then "planItem". Each one is filled by
 * its identifier's serializer only when that identifier is not null. The body comes from wrapping
 * the planItem sink, the planItem node and the root node, and the reply is parsed into one ref.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.CommonHelpers

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.planning.ChecklistIdentifier
import circlet.planning.PlanItemIdentifier
import circlet.platform.api.Ref

import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

/**
 * Both identifiers are null here, so neither nested object gets content on this path.
 */
suspend fun ChecklistsProxy.getPlanItem(): Ref<*> {
    return decorator.decorate(ChecklistsProxyGetPlanItemResult1(this, null, null))
}

internal class ChecklistsProxyGetPlanItemResult1(
    private val proxy: ChecklistsProxy,
    private val checklistIdentifier: ChecklistIdentifier?,
    private val planItemIdentifier: PlanItemIdentifier?
) : suspend () -> Ref<*> {
    override suspend fun invoke(): Ref<*> {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val rootNode = ObjectNode(factory)
        val ctx = JsonBuilderContext(rootNode, factory, objectMapper)
        // nested "checklist" object, filled only when an identifier is given
        val checklistCtx = ctx.field("checklist")
        val checklistFactory = checklistCtx.factory
        val checklistNode = CommonHelpers.newObjectNode(checklistFactory, checklistFactory)
        val checklistNodeCtx = JsonBuilderContext(checklistNode, checklistFactory, checklistCtx.mapper)
        val checklistArg = checklistIdentifier
        if (checklistArg != null) {
            serializeChecklistIdentifier(checklistArg, checklistNodeCtx, proxy.service.serializationRegistry)
        }
        // The checklist node is sunk directly before planItem is built. The planItem node, by
        // contrast, goes to the body wrapper together with its sink.
        checklistCtx.sink(checklistNode)
        // nested "planItem" object, filled only when an identifier is given
        val planItemCtx = ctx.field("planItem")
        val planItemFactory = planItemCtx.factory
        val planItemNode = CommonHelpers.newObjectNode(planItemFactory, planItemFactory)
        val planItemNodeCtx = JsonBuilderContext(planItemNode, planItemFactory, planItemCtx.mapper)
        val planItemArg = planItemIdentifier
        if (planItemArg != null) {
            serializePlanItemIdentifier(planItemArg, planItemNodeCtx, proxy.service.serializationRegistry)
        }
        val body = JsonRequestWrapper.buildJsonObjectWrapper(planItemCtx.sink, planItemNode, rootNode)
        return proxy.service.callNotNullDefaults("Checklists", "getPlanItem", body, true) { p, ctx ->
            parse_Ref_PlanItem(p, ctx)
        }
    }
}
