package circlet.client.api

import circlet.platform.api.TID

/**
 * The id of a record of kind [T] (DocumentUserMeta.id names the member profile it belongs to).
 */
typealias Id<@Suppress("unused") T> = TID
