/*
 * Reads a JSON list of project refs, handing the work to parseRefList under the type name
 * "PR_Project".
 */
package circlet.client.api.impl

import circlet.client.api.PR_Project
import circlet.platform.api.CallContext
import circlet.platform.api.Ref
import runtime.json.JsonElement

suspend fun parseProjects(reader: JsonElement, context: CallContext): List<Ref<PR_Project>> =
    parseRefList<PR_Project>(reader, context, "PR_Project")
