/*
 * Names a code review by number, key or id for use as a URL parameter, and the sealed class limits
 * it to these three variants. toString gives the bare number or key but prefixes an id with "Id:
 * ".
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiUrlParam

@HttpApiUrlParam
sealed class ReviewIdentifier {

    @HttpApiUrlParam.Var
    class Number(
        val number: Int
    ) : ReviewIdentifier() {

        override fun toString() = "$number"
    }

    @HttpApiUrlParam.Var
    class Key(
        val key: String
    ) : ReviewIdentifier() {

        override fun toString() = key
    }

    @HttpApiUrlParam.Var
    class Id(
        val id: String
    ) : ReviewIdentifier() {

        override fun toString() = "Id: $id"
    }
}
