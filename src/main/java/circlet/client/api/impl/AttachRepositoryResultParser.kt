/*
 * Decodes a repository JSON element into repository info by passing it and its call context to
 * parseRepositoryInfo.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext

import runtime.json.JsonElement

@Suppress("LocalVariableName", "UNUSED_VARIABLE")
internal val attachRepositoryResultParser: suspend (element: JsonElement, ctx: CallContext) -> circlet.client.api.PR_RepositoryInfo =
    { it, ctx -> parseRepositoryInfo(it, ctx) }
