/*
 * Parses a JSON array into string and GitCommitWithMessageUnfurls pairs; all per-element work
 * happens in the array extension, which receives the call context.
 */
package circlet.code.api.impl

import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.ArrayNode
import kotlin.Pair
import circlet.code.api.GitCommitWithMessageUnfurls

internal suspend fun parse_List_Pair_String_GitCommitWithMessageUnfurls(arrayNode: ArrayNode, callContext: CallContext): kotlin.collections.List<Pair<kotlin.String, GitCommitWithMessageUnfurls>> = arrayNode.parseListPairStringGitCommitWithMessageUnfurlsElements(callContext)
