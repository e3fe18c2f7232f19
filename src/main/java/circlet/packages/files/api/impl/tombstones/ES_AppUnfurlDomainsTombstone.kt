/*
 * Builds a placeholder ES_AppUnfurlDomains that holds only the entity id; the arena id and the
 * call context are ignored.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.apps.ES_AppUnfurlDomains
import circlet.platform.api.CallContext

internal typealias ES_AppUnfurlDomainsTombstone = (String, String, CallContext) -> ES_AppUnfurlDomains

/**
 * The list is empty.
 */
internal val esAppUnfurlDomainsTombstone: ES_AppUnfurlDomainsTombstone = { _, id, _ ->
    ES_AppUnfurlDomains(id, emptyList())
}
