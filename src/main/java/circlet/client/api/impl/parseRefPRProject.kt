/*
 * Reads a Ref to a PR_Project. deserializeRef gets a lambda that reads the element through the
 * registry as a PR_Project object, and null throws.
 */
package circlet.client.api.impl

import circlet.platform.api.Ref
import circlet.client.api.PR_Project
import circlet.platform.api.CallContext
import runtime.json.JsonElement
import runtime.json.asInt
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.asValue

suspend fun parseRefPRProject(reader: JsonElement, context: CallContext): Ref<PR_Project> =
    context.registry.deserializeRef<PR_Project>(reader, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!!
