/*
 * Exposes parseJobPersonalSubscription as a suspend parser value taking JSON and call context,
 * returning Any?.
 */
package circlet.pipelines.api.impl

import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal val parse_Ref_JobPersonalSubscription: suspend (JsonElement, CallContext) -> Any? = ::parseJobPersonalSubscription
