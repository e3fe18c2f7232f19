/*
 * A fallback GotoItemPresenter that ignores the context and always returns a placeholder GotoItem
 * carrying the given weight and section model.
 */
package circlet.extensions

import circlet.gotoEverything.GotoItem
import circlet.gotoEverything.GotoSourceContext
import runtime.batchSource.SectionModel

object DefaultGotoItemPresenter : GotoItemPresenter {
    override fun createGotoItem(weight: Int, context: GotoSourceContext, model: SectionModel?): GotoItem =
        GotoItem("default", weight, "default", null, section = model)
}
