package circlet.client.api.compat.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode

/**
 * Each array element is parsed as a pair of references; list order and length follow the array, so
 * three elements give three pairs.
 */
private suspend fun parseListPairRefTDMemberProfileRefTDMembership(arrayNode: ArrayNode, ctx: CallContext): List<Pair<circlet.platform.api.Ref<circlet.client.api.TD_MemberProfile>, circlet.platform.api.Ref<circlet.client.api.TD_Membership>>> {
    val result = ArrayList<Pair<circlet.platform.api.Ref<circlet.client.api.TD_MemberProfile>, circlet.platform.api.Ref<circlet.client.api.TD_Membership>>>()
    for (i in 0 until arrayNode.size()) {
        result.add(parsePairRefTDMemberProfileRefTDMembership(JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]"), ctx))
    }

    return result
}
