/*
 * Parses a JSON array into ReviewListQuickFilter and Int pairs by handing the whole array and call
 * context to the element extension.
 */
package circlet.code.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import kotlin.Pair
import circlet.code.api.ReviewListQuickFilter

internal suspend fun parse_List_Pair_ReviewListQuickFilter_Int(arrayNode: ArrayNode, callContext: CallContext): kotlin.collections.List<Pair<ReviewListQuickFilter, kotlin.Int>> = arrayNode.parseListPairReviewListQuickFilterIntElements(callContext)
