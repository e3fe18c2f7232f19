package circlet.client.api.impl.tombstones

import circlet.platform.api.CallContext

/**
 * Builds the placeholder record that stands for a deleted item: arena id, item id, call context.
 */
typealias ArenaTombstone<A, I> = (A, I, CallContext) -> Any
