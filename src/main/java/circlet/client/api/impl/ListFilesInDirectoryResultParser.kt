/*
 * Parses the listFilesInDirectory reply by handing the whole element and context to parseFileList.
 */
package circlet.client.api.impl

suspend fun listFilesInDirectoryResultParser(
    element: runtime.json.JsonElement,
    context: circlet.platform.api.CallContext
): Any? {
    return parseFileList(element, context)
}
