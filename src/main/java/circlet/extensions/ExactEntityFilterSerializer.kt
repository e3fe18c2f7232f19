package circlet.extensions

import circlet.client.api.FTSQueryEntityFilter
import circlet.gotoEverything.FTSFilterPresentation
import circlet.platform.api.ARecord
import kotlin.reflect.KClass

/**
 * Designed to process custom filters in a standard way - constructing appropriate FTSFilterPresentation to
 * represent filtering options in search bar.
 * See FilterSerializerBase description for details about how FilterSerializer interface works.
 * @TFilter represents filtering conditions for FTS-index.
 */
abstract class ExactEntityFilterSerializer<
        TRecord : ARecord,
        TFilter : FTSQueryEntityFilter<TRecord>>(val klass: KClass<TFilter>) : FilterSerializerBase() {
    /** The filter option that narrows the search to [item]. */
    abstract suspend fun buildFilter(item: TRecord): FTSFilterPresentation
}
