package circlet.client.api.impl

import circlet.client.api.GitFile
import circlet.platform.api.CallContext
import runtime.json.JsonArray
import runtime.json.JsonElement
import runtime.json.elements

/**
 * Reads a list of repository files in array order, each as CodeViewServiceProxy.listFiles reads
 * them.
 */
suspend fun parseFileList(element: JsonElement, context: CallContext): List<GitFile> =
    (element as JsonArray).elements().map { it.parseGitFile(context) }
