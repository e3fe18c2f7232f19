/*
 * Reads TierFeatureLimits by passing the element to parseRecord under the type name
 * "TierFeatureLimits".
 */
package circlet.client.api.impl

import circlet.client.api.TierFeatureLimits
import circlet.platform.api.CallContext
import runtime.json.JsonElement

suspend fun parseTierFeatureLimits(json: JsonElement, context: CallContext): TierFeatureLimits =
    parseRecord<TierFeatureLimits>(json, context, "TierFeatureLimits")
