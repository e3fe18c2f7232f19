/*
 * A singleton suspending function object that parses a PR_Project by passing the JSON element and
 * call context unchanged to parse_PR_Project.
 */
package circlet.kb.api.impl

import circlet.client.api.PR_Project
import circlet.client.api.impl.parse_PR_Project
import circlet.platform.api.CallContext
import runtime.json.JsonElement

object ParseRefPRProject : suspend (JsonElement, CallContext) -> PR_Project {
    override suspend fun invoke(e: JsonElement, ctx: CallContext): PR_Project = parse_PR_Project(e, ctx)
}
