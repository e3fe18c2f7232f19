package circlet.code.api.impl

import circlet.client.api.TestConnectionResult
import circlet.platform.api.CallContext
import runtime.json.JsonElement

/**
 * Uses parseTestConnection without the call context.
 */
internal class TestGitHubConnectionParser : suspend (JsonElement, CallContext) -> TestConnectionResult {
    override suspend fun invoke(input: JsonElement, callContext: CallContext): TestConnectionResult {
        return parseTestConnection(input)
    }
}
