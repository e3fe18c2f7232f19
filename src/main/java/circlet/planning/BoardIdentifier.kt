/*
 * Identifies a board when passed as an HTTP URL parameter.
 */
package circlet.planning

import circlet.platform.api.annotations.HttpApiUrlParam

@HttpApiUrlParam
abstract class BoardIdentifier {
    @HttpApiUrlParam.Var
    data class Id(val id: String) : BoardIdentifier() {
        /**
         * Renders the URL form, so Id("42") gives "id:42".
         */
        override fun toString(): String {
            return "id:$id"
        }
    }
}
