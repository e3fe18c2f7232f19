/*
 * Names an issue status in an HTTP URL parameter, either by id or by name. Each variant compares
 * and hashes only its single string. Id("a") equals another Id("a") but never Name("a"), because
 * equals first rejects the other variant. toString puts "id:" or "name:" in front of the value.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiUrlParam

@HttpApiUrlParam
public sealed class IssueStatusIdentifier {
    @HttpApiUrlParam.Var
    public class Id(public val id: String) : IssueStatusIdentifier() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Id) return false
            if (id != other.id) return false
            return true
        }

        override fun hashCode(): Int {
            return id.hashCode()
        }

        override fun toString(): String {
            return "id:$id"
        }
    }

    @HttpApiUrlParam.Var
    public class Name(public val name: String) : IssueStatusIdentifier() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Name) return false
            if (name != other.name) return false
            return true
        }

        override fun hashCode(): Int {
            return name.hashCode()
        }

        override fun toString(): String {
            return "name:$name"
        }
    }
}
