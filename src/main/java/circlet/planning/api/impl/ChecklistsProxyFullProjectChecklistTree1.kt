/*
 * Gives ChecklistsProxy a no-argument fullProjectChecklistTree call that asks the Checklists
 * service for a project's checklist tree. The extension builds a request object with a null
 * checklistId and a null project identifier and passes that suspend function, not its result, to
 * the proxy's decorator. When invoked, the object builds a JSON body with a nested "project"
 * object and a checklistId field, sends it as fullProjectChecklistTree, and reads the reply as
 * PlanItemChildren refs.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.CommonHelpers

import circlet.client.api.ProjectIdentifier
import circlet.client.api.impl.parseRefList
import circlet.planning.PlanItemChildren
import circlet.platform.api.Ref

import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

/**
 * Both arguments are always null on this path, so serializeProjectIdentifier is never reached from
 * here.
 */
suspend fun ChecklistsProxy.fullProjectChecklistTree(): Array<Ref<*>> {
    return decorator.decorate(ChecklistsProxyFullProjectChecklistTreeResult1(this, null, null))
}

internal class ChecklistsProxyFullProjectChecklistTreeResult1(
    private val proxy: ChecklistsProxy,
    private val checklistId: String?,
    private val projectIdentifier: ProjectIdentifier?
) : suspend () -> Array<Ref<*>> {
    override suspend fun invoke(): Array<Ref<*>> {
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val rootNode = ObjectNode(factory)
        val ctx = JsonBuilderContext(rootNode, factory, objectMapper)
        // nested "project" object, filled only when an identifier is given
        val projectCtx = ctx.field("project")
        val projectFactory = projectCtx.factory
        val node = CommonHelpers.newObjectNode(projectFactory, projectFactory)
        val nodeCtx = JsonBuilderContext(node, projectFactory, projectCtx.mapper)
        val arg = projectIdentifier
        // When the identifier is null, serialization is skipped and the nested project node stays
        // without fields.
        if (arg != null) {
            serializeProjectIdentifier(arg, nodeCtx, proxy.service.serializationRegistry)
        }
        projectCtx.sink(node)
        val body = CommonHelpers.addStringFieldAndWrap(ctx, "checklistId", checklistId, rootNode)
        // The reply is parsed as a PlanItemChildren ref list and returned as an array.
        return proxy.service.callNotNullDefaults("Checklists", "fullProjectChecklistTree", body, true) { p, ctx ->
            parseRefList<PlanItemChildren>(p, ctx, "PlanItemChildren").toTypedArray<Ref<*>>()
        }
    }
}
