/*
 * Pairs a ref to resolve with an optional flag asking for a full resolve.
 */
package circlet.platform.api.services

import circlet.platform.api.ARecord
import circlet.platform.api.Ref

public data class ResolveRefRequest(val ref: Ref<*>, val fullResolve: Boolean?)
