/*
 * Exposes parse_PackageRepository from the client package as a suspend parser value typed to
 * return Any?.
 */
package circlet.pipelines.api.impl

import circlet.client.api.impl.parse_PackageRepository
import circlet.platform.api.CallContext
import runtime.json.JsonElement

internal val parse_Ref_PackageRepository: suspend (JsonElement, CallContext) -> Any? = ::parse_PackageRepository
