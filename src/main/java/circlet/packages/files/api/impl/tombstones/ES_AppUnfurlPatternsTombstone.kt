/*
 * Builds a placeholder ES_AppUnfurlPatterns that holds only the entity id; the arena id and the
 * call context are ignored.
 */
package circlet.packages.files.api.impl.tombstones

import circlet.client.api.apps.ES_AppUnfurlPatterns
import circlet.platform.api.CallContext

internal typealias ES_AppUnfurlPatternsTombstone = (String, String, CallContext) -> ES_AppUnfurlPatterns

/**
 * The list is empty.
 */
internal val esAppUnfurlPatternsTombstone: ES_AppUnfurlPatternsTombstone = { _, id, _ ->
    ES_AppUnfurlPatterns(id, emptyList())
}
