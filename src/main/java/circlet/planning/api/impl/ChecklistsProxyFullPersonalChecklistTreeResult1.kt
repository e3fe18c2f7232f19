/*
 * Builds and sends the Checklists service's fullPersonalChecklistTree request and returns the
 * reply as an array of refs. The request object holds its arguments and does the work only when
 * invoked. invoke builds a JSON body with a nested "profile" object, filled from the profile
 * identifier when one is given, then a checklistId field, and parses the reply as PlanItemChildren
 * refs.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.CommonHelpers

import circlet.client.api.ProfileIdentifier
import circlet.client.api.impl.parseRefList
import circlet.planning.PlanItemChildren
import circlet.platform.api.Ref

import com.fasterxml.jackson.databind.node.ObjectNode

import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

/**
 * Holds the call arguments until invoke runs, and its suspend function type is the shape that
 * ChecklistsProxy's decorator takes in this package.
 */
internal class ChecklistsProxyFullPersonalChecklistTreeResult1(
    private val proxy: ChecklistsProxy,
    private val checklistId: String?,
    private val profileIdentifier: ProfileIdentifier?
) : suspend () -> Array<Ref<*>> {
    override suspend fun invoke(): Array<Ref<*>> {
        // Each invoke makes its own factory, root node and context, so repeated invocations share
        // no JSON state.
        val factory = CommonHelpers.newNodeFactory(Unit, 0)
        val rootNode = ObjectNode(factory)
        val ctx = JsonBuilderContext(rootNode, factory, objectMapper)
        // nested "profile" object, filled only when an identifier is given
        val profileCtx = ctx.field("profile")
        val profileFactory = profileCtx.factory
        val node = CommonHelpers.newObjectNode(profileFactory, profileFactory)
        val nodeCtx = JsonBuilderContext(node, profileFactory, profileCtx.mapper)
        val arg = profileIdentifier
        if (arg != null) {
            serializeProfileIdentifier(arg, nodeCtx, proxy.service.serializationRegistry)
        }
        // The profile node goes to the sink even when nothing was serialized into it, so a null
        // identifier still yields an empty node.
        profileCtx.sink(node)
        val body = CommonHelpers.addStringFieldAndWrap(ctx, "checklistId", checklistId, rootNode)
        // The parsed PlanItemChildren list is turned into an Array<Ref<*>>, which widens the
        // element type to match the declared result.
        return proxy.service.callNotNullDefaults("Checklists", "fullPersonalChecklistTree", body, true) { p, ctx ->
            parseRefList<PlanItemChildren>(p, ctx, "PlanItemChildren").toTypedArray<Ref<*>>()
        }
    }
}
