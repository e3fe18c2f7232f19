/*
 * Pairs an ARecord with an Etag in one read-only holder.
 */
package circlet.platform.client.arenas

import circlet.platform.api.ARecord

class OptimisticRecord(val record: ARecord, val etag: Etag)
