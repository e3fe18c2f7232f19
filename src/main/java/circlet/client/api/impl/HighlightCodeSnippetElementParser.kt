package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

private class HighlightCodeSnippetElementParser {
    /**
     * The request element and context are passed on to parseFileContent unchanged, as
     * CodeViewServiceProxy.highlightCodeSnippet reads its reply.
     */
    suspend operator fun invoke(requestElement: JsonElement, context: CallContext): Any? {
        return parseFileContent(requestElement, context)
    }
}
