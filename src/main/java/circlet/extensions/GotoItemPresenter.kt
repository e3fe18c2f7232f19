package circlet.extensions

import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import runtime.batchSource.SectionModel

/**
 * This interface is responsible for providing data required to build [GotoItem] if source entity
 * uses additional discovery on remote-backend side.
 * For the default implementation, check [DefaultGotoItemPresenter].
 */
interface GotoItemPresenter {
    /**
     * For the given arguments returns GotoItem built from some additional data from remote backend.
     * @param [weight]  additional parameter for construction of GotoItem. Expected to be basically
     *                  just a weight in go-to ranking system.
     * @param [context] is responsible for obtaining info about previous usages etc.
     * @param [model]   optional section model for the created item.
     * @return null - if params does not match anything described here
     *         otherwise - some GotoItem built from data
     */
    fun createGotoItem(weight: Int, context: GotoSourceContext, model: SectionModel?): GotoItem?
}
