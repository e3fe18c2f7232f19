/*
 * Three ways to name a team: by id, name or external id. Each toString prefixes the value with its
 * kind, so Name("Core") prints as name:Core and Id("7") prints as id:7.
 */
package circlet.client.api.td

import circlet.platform.api.annotations.HttpApiUrlParam

@HttpApiUrlParam
sealed class TeamIdentifier {
    @HttpApiUrlParam.Var
    class Id(val id: String) : TeamIdentifier() {
        override fun toString(): String = "id:$id"
    }

    @HttpApiUrlParam.Var
    class Name(val name: String) : TeamIdentifier() {
        override fun toString(): String = "name:$name"
    }

    @HttpApiUrlParam.Var
    class ExternalId(val externalId: String) : TeamIdentifier() {
        override fun toString(): String = "externalId:$externalId"
    }
}
