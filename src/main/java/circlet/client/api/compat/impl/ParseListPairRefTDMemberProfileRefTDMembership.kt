/*
 * Parses a JSON array whose elements each pair a member-profile reference with a membership
 * reference. The list loop passes every element, in index order, to the pair helper, which reads
 * the "first" and "second" members and resolves each through the context's registry, profile
 * before membership.
 */
package circlet.client.api.compat.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Membership
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.getElement

private suspend fun parseListPairRefTDMemberProfileRefTDMembership(arrayNode: ArrayNode, ctx: CallContext): List<Pair<circlet.platform.api.Ref<circlet.client.api.TD_MemberProfile>, circlet.platform.api.Ref<circlet.client.api.TD_Membership>>> {
    val result = ArrayList<Pair<circlet.platform.api.Ref<circlet.client.api.TD_MemberProfile>, circlet.platform.api.Ref<circlet.client.api.TD_Membership>>>()
    for (i in 0 until arrayNode.size()) {
        result.add(parsePairRefTDMemberProfileRefTDMembership(JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]"), ctx))
    }

    return result
}

/**
 * One pair of references as the pair writers put it: "first" and "second", each a full id or an
 * inlined record.
 */
private suspend fun parsePairRefTDMemberProfileRefTDMembership(element: JsonElement, ctx: CallContext): Pair<circlet.platform.api.Ref<circlet.client.api.TD_MemberProfile>, circlet.platform.api.Ref<circlet.client.api.TD_Membership>> {
    // The lambda tells the registry how to build the record from an object element of the named
    // type; each !! turns a missing "first" member or a null result into a NullPointerException.
    val profile = ctx.registry.deserializeRef<TD_MemberProfile>(getElement("first", element)!!, ctx) { el, c -> c.registry.deserialize<TD_MemberProfile>(el.asObject(), c, "TD_MemberProfile")!! }!!
    // Same steps for "second"; both halves must resolve, or no pair is returned.
    val membership = ctx.registry.deserializeRef<TD_Membership>(getElement("second", element)!!, ctx) { el, c -> c.registry.deserialize<TD_Membership>(el.asObject(), c, "TD_Membership")!! }!!
    return profile to membership
}
