/*
 * Names an issue view in an HTTP URL parameter by id or by name, and either value may be null.
 * Equality compares only the single field, so two Id(null) instances are equal. A null value
 * hashes to 0 and prints as, for example, "id:null".
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiUrlParam

@HttpApiUrlParam
public sealed class IssueViewIdentifier {

    @HttpApiUrlParam.Var
    public class Id(public val id: String?) : IssueViewIdentifier() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Id) return false

            if (id != other.id) return false

            return true
        }

        override fun hashCode(): Int {
            return (id?.hashCode() ?: 0)
        }

        override fun toString(): String = "id:$id"
    }

    @HttpApiUrlParam.Var
    public class Name(public val name: String?) : IssueViewIdentifier() {

        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Name) return false

            if (name != other.name) return false

            return true
        }

        override fun hashCode(): Int {
            return (name?.hashCode() ?: 0)
        }

        override fun toString(): String = "name:$name"
    }
}
