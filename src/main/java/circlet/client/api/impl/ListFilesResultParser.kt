/*
 * Delegates parsing of a file-list reply, with its call context, to parseFileList.
 */
package circlet.client.api.impl

suspend fun listFilesResultParser(element: runtime.json.JsonElement, context: circlet.platform.api.CallContext): Any? {
    return parseFileList(element, context)
}
