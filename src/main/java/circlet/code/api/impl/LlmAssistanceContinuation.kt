/*
 * Runs llmAssistanceResult through the proxy's request executor with no lifetime source, project
 * or review, and casts the result back.
 */
package circlet.code.api.impl

import circlet.code.api.CodeReviewLLMAssistance
import circlet.platform.api.InitializedChannel

internal suspend fun llmAssistance(proxy: CodeReviewServiceProxy): InitializedChannel<CodeReviewLLMAssistance> {
    return proxy.requestExecutor.execute {
        llmAssistanceResult(proxy, null, null, null)
    } as InitializedChannel<CodeReviewLLMAssistance>
}
