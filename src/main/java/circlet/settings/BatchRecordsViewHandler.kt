/*
 * Applies a batch arena update to a record map in one batch. Only ProfileSetting records are kept,
 * sorted first when a comparator is given, and each is put under its id.
 */
package circlet.settings

import circlet.client.api.ProfileSetting
import circlet.platform.api.ARecord
import circlet.platform.api.isSelfIdentified
import circlet.platform.client.BatchArenaUpdate
import runtime.reactive.ObservableMutableMap

class BatchRecordsViewHandler(
    private val map: ObservableMutableMap<String, ARecord>,
    private val comparator: Comparator<in ARecord>? = null
) : (BatchArenaUpdate) -> Unit {
    override fun invoke(u: BatchArenaUpdate) {
        map.batch {
            for (x in u.records
                .filterIsInstance<ProfileSetting>()
                .let { list ->
                    comparator?.let { list.sortedWith(it) } ?: list
                }
            ) {
                // For a record that is not self-identified, any entry keyed by its optional name
                // is dropped before the record is put under its id.
                if (!x.isSelfIdentified()) {
                    x.optionalName?.let { remove(it) }
                }
                put(x.id, x)
            }
        }
    }

}
