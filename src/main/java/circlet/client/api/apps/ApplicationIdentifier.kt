/*
 * Identifies an application in URL parameters as the caller itself, by id, or by client id.
 */
package circlet.client.api.apps

import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiUrlParam

@HttpApiUrlParam
sealed class ApplicationIdentifier {
    @HttpApiUrlParam.Const
    @HttpApiDoc
    object Me : ApplicationIdentifier() {
        override fun toString(): String = "me"
    }

    @HttpApiUrlParam.Var
    @HttpApiDoc
    data class Id(val id: String) : ApplicationIdentifier() {
        /**
         * The prefixed form round-trips through ApplicationIdentifierResolver: Id("42") renders as
         * id:42 and resolves back to Id("42").
         */
        override fun toString(): String = "id:$id"
    }

    @HttpApiUrlParam.Var
    @HttpApiDoc
    data class ClientId(val clientId: String) : ApplicationIdentifier() {
        override fun toString(): String = "clientId:$clientId"
    }
}
