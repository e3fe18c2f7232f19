/*
 * Exposes parse_PR_Project from the client package as a suspend parser value returning Any?.
 */
package circlet.pipelines.api.impl

import circlet.client.api.impl.parse_PR_Project
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal val parse_Ref_PR_Project: suspend (JsonElement, CallContext) -> Any? = ::parse_PR_Project
