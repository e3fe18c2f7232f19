/*
 * Decodes a searchProfiles reply into a batch of profile records, handing the element and context
 * on without null checks.
 */
package circlet.client.api.impl

import circlet.platform.api.CallContext
import runtime.batch.Batch
import runtime.json.JsonElement

internal class SearchProfilesResultElementFunction {
    suspend operator fun invoke(_element: JsonElement?, ctx: CallContext?): Batch<ProfileRecord?>? {
        return _element.parseSearchProfilesResult(ctx)
    }
}
