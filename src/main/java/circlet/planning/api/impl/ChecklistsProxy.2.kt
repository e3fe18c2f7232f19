/*
 * Client-side implementation of the Checklists RPC interface that turns each call into a JSON
 * request sent through the ApiService. Each method builds a root ObjectNode with Jackson's node
 * factory. Identifier arguments go into their own nested sub-objects through the matching
 * write*Identifier helper and the service's serialization registry, and plain values go in with
 * put. All of this runs inside decorator.decorate, which also wraps the remote call. The two
 * methods that return a Ref parse the reply with a deserializer lambda, while the import call
 * returns Unit.
 */
package circlet.planning.api.impl

import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.planning.Checklist
import circlet.planning.ChecklistIdentifier
import circlet.planning.PlanItem
import circlet.planning.PlanItemIdentifier
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * The service supplies both the transport and the serialization registry that every identifier
 * writer uses, and the decorator wraps every request built here.
 */
class ChecklistsProxy(override val service: ApiService, override val decorator: ProxyDecorator) : ChecklistsRpc, Proxy {

    override suspend fun importProjectChecklistLines(checklistId: String, targetParentId: String, afterItemId: String?, tabIndentedLines: String, project: ProjectIdentifier): Unit {
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val rootNode = ObjectNode(factory)
            val ctx = JsonBuilderContext(rootNode, factory, objectMapper)

            // nested identifiers are written into their own sub-object
            val projectField = ctx.field("project")
            val projectNode = ObjectNode(projectField.factory)
            val projectCtx = JsonBuilderContext(projectNode, projectField.factory, projectField.mapper)
            project?.let {
                writeProjectIdentifier(it, projectCtx, service.serializationRegistry)
            }
            // The sub-object is handed to the field's consumer only after the identifier has been
            // written into it, so the node is complete at that point.
            projectField.consumer(projectNode)

            ctx.put("checklistId", checklistId)
            ctx.put("targetParentId", targetParentId)
            // A null afterItemId leaves the key out of the request entirely.
            afterItemId?.let {
                ctx.put("afterItemId", it)
            }
            ctx.put("tabIndentedLines", tabIndentedLines)

            // The reply is not parsed, because the interface method returns Unit.
            service.callDefaults("Checklists", "importProjectChecklistLines", JsonObjectWrapper(rootNode), needWrap = true)
        }
    }

    override suspend fun movePlanItem(checklist: ChecklistIdentifier, planItem: PlanItemIdentifier, targetParent: PlanItemIdentifier, afterItem: PlanItemIdentifier?): Ref<PlanItem> {
        val result: Ref<PlanItem> = decorator.decorate {
            val factory = JsonNodeFactory(false)
            val rootNode = ObjectNode(factory)
            val ctx = JsonBuilderContext(rootNode, factory, objectMapper)

            // Each identifier argument follows the same four steps: get the field, make a node,
            // write through a child context, then pass the node to the consumer.
            val checklistField = ctx.field("checklist")
            val checklistNode = ObjectNode(checklistField.factory)
            val checklistCtx = JsonBuilderContext(checklistNode, checklistField.factory, checklistField.mapper)
            checklist?.let {
                writeChecklistIdentifier(it, checklistCtx, service.serializationRegistry)
            }
            checklistField.consumer(checklistNode)

            val planItemField = ctx.field("planItem")
            val planItemNode = ObjectNode(planItemField.factory)
            val planItemCtx = JsonBuilderContext(planItemNode, planItemField.factory, planItemField.mapper)
            planItem?.let {
                writePlanItemIdentifier(it, planItemCtx, service.serializationRegistry)
            }
            planItemField.consumer(planItemNode)

            // targetParent uses the same writer as planItem, so both keys carry the same
            // sub-object shape.
            val targetParentField = ctx.field("targetParent")
            val targetParentNode = ObjectNode(targetParentField.factory)
            val targetParentCtx = JsonBuilderContext(targetParentNode, targetParentField.factory, targetParentField.mapper)
            targetParent?.let {
                writePlanItemIdentifier(it, targetParentCtx, service.serializationRegistry)
            }
            targetParentField.consumer(targetParentNode)

            // Unlike the three required identifiers, the afterItem field is created only inside
            // this branch, so a null afterItem produces no "afterItem" key at all.
            afterItem?.let {
                val afterItemField = ctx.field("afterItem")
                val afterItemNode = ObjectNode(afterItemField.factory)
                writePlanItemIdentifier(it, JsonBuilderContext(afterItemNode, afterItemField.factory, afterItemField.mapper), service.serializationRegistry)
                afterItemField.consumer(afterItemNode)
            }

            // The value of this call is the result of the decorate block, and parse_Ref_PlanItem
            // turns the JSON reply into the Ref<PlanItem> returned below.
            service.callNotNullDefaults("Checklists", "movePlanItem", JsonObjectWrapper(rootNode), needWrap = true,
                returnDeserializer = { json: JsonElement, callContext: CallContext -> parse_Ref_PlanItem(json, callContext) })
        }
        return result
    }

    override suspend fun newPersonalChecklist(name: String?, profile: ProfileIdentifier): Ref<Checklist> {
        val result: Ref<Checklist> = decorator.decorate {
            val factory = JsonNodeFactory(false)
            val rootNode = ObjectNode(factory)
            val ctx = JsonBuilderContext(rootNode, factory, objectMapper)

            val profileField = ctx.field("profile")
            val profileNode = ObjectNode(profileField.factory)
            val profileCtx = JsonBuilderContext(profileNode, profileField.factory, profileField.mapper)
            profile?.let {
                writeProfileIdentifier(it, profileCtx, service.serializationRegistry)
            }
            profileField.consumer(profileNode)

            // Unlike afterItemId and afterItem, name is passed to put even when it is null.
            ctx.put("name", name)

            // parseChecklistRef turns the reply into the Ref<Checklist> for the new checklist.
            service.callNotNullDefaults("Checklists", "newPersonalChecklist", JsonObjectWrapper(rootNode), needWrap = true,
                returnDeserializer = { json: JsonElement, callContext: CallContext -> parseChecklistRef(json, callContext) })
        }
        return result
    }

}
