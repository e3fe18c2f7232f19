/*
 * CSS callback for cells; invoking it always throws NullPointerException and adds no style.
 */
package circlet.collab.model

import kotlinx.css.CssBuilder

class CellCssLambda : (CssBuilder) -> Unit {
    override fun invoke(p: CssBuilder) {
        throw NullPointerException()
    }
}
