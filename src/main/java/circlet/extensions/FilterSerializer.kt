package circlet.extensions

import circlet.gotoEverything.FTSFilterPresentation

/**
 * Processes custom filters. The standard way of processing is currently provided by
 * ExactEntityFilterSerializer.
 */
interface FilterSerializer {
    /**
    * A unique type identifying the kind of created filter.
    */
    val name: String

    /**
     * Determines how filter is represented in the filter composite.
     **/
    val presentation : FTSFilterPresentation?
}
