/*
 * Maps a JSON array to a list of ReviewCommitIn and string pairs, keeping element order.
 */
package circlet.code.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import kotlin.Pair
import circlet.code.api.ReviewCommitIn

internal suspend fun parse_List_Pair_ReviewCommitIn_String(arrayNode: ArrayNode, callContext: CallContext): kotlin.collections.List<Pair<ReviewCommitIn, kotlin.String>> = run {
    (0 until arrayNode.size()).map {
        parseReviewCommitInPair(arrayNode[it])
    }
}
