/*
 * Carries records changed together with the UpdateKind of that change.
 */
package circlet.platform.client

import circlet.platform.api.ARecord

class BatchArenaUpdate(val records: Iterable<ARecord>, val kind: UpdateKind) {

}
