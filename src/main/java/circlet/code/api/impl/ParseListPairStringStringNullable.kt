/*
 * Parses a JSON array into string pairs whose second value may be null, using the array's element
 * extension.
 */
package circlet.code.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import kotlin.Pair

internal suspend fun parse_List_Pair_String_StringNullable(arrayNode: ArrayNode, callContext: CallContext): kotlin.collections.List<Pair<kotlin.String, kotlin.String?>> = arrayNode.parseListPairStringStringNullableElements(callContext)
