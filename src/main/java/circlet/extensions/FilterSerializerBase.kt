package circlet.extensions

import circlet.client.api.FTSQueryFilter
import circlet.gotoEverything.FTSFilterPresentation

/**
 * An abstract class implementing default logic for FilterSerializer.
 * It builds representation for filtering options.
 */
abstract class FilterSerializerBase : FilterSerializer {

    /**
     * Every presentation built here shares the "all-items" key and the same fixed weight.
     */
    protected fun createPresentation(filter : FTSQueryFilter, title: String = "<All>", description: String? = null) =
        FTSFilterPresentation("all-items", title, 1073741823, filter, description)
}
