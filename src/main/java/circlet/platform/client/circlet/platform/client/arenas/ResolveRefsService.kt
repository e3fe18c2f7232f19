/*
 * Resolves refs into optional records, with the caller choosing whether unresolved refs are
 * acceptable.
 */
package circlet.platform.client.circlet.platform.client.arenas

import circlet.platform.api.OptionalRecord
import circlet.platform.api.Ref
import circlet.platform.client.ResolvedRecord

public interface ResolveRefsService {
    public suspend fun resolve(refs: List<Ref<*>>, acceptUnresolved: Boolean): List<OptionalRecord<ResolvedRecord>>
}
