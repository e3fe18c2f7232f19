package circlet.client.api.impl

suspend fun mergeBranchPreviewResultParser(
    element: runtime.json.JsonElement,
    context: circlet.platform.api.CallContext
): Any? {
    // All parsing is done by parseGitMergeResult, as the proxy reads mergeBranchPreview.
    return parseGitMergeResult(element, context)
}
