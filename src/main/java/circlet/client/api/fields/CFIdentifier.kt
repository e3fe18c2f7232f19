/*
 * Names a custom field by id or by name, and toString prefixes the kind, so Id("7") prints id:7
 * and Name("Due") prints name:Due.
 */
package circlet.client.api.fields

import circlet.platform.api.annotations.HttpApiUrlParam

@HttpApiUrlParam
abstract class CFIdentifier {
    @HttpApiUrlParam.Var
    class Id(val id: String) : CFIdentifier() {
        override fun toString(): String =
                "id:$id"
    }

    @HttpApiUrlParam.Var
    class Name(val name: String) : CFIdentifier() {
        override fun toString(): String =
                "name:$name"
    }
}
