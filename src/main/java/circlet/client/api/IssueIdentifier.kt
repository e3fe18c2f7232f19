/*
 * Names a single issue in an HTTP URL parameter in one of three ways: by id, by key, or by a
 * project identifier together with an external id. Each variant defines value equality over its
 * own fields only. Instances built from the same values are equal and hash alike, while an Id and
 * a Key holding the same string are never equal, because equals first rejects the other variant.
 * toString gives tagged text such as "id:..." or "key:...".
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiDoc
import circlet.platform.api.annotations.HttpApiUrlParam
import platform.common.ApiFlagAnnotation

@HttpApiUrlParam
public sealed class IssueIdentifier {
    @HttpApiUrlParam.Var
    public class Id(public val id: String) : IssueIdentifier() {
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
    public class Key(public val key: String) : IssueIdentifier() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is Key) return false
            if (key != other.key) return false
            return true
        }

        override fun hashCode(): Int {
            return key.hashCode()
        }

        override fun toString(): String {
            return "key:$key"
        }
    }

    @HttpApiUrlParam.Var
    @HttpApiDoc("By project id + external id")
    @ApiFlagAnnotation
    public class ExternalId(public val project: ProjectIdentifier, public val externalId: String) : IssueIdentifier() {
        override fun equals(other: Any?): Boolean {
            if (this === other) return true
            if (other !is ExternalId) return false
            if (project != other.project) return false
            if (externalId != other.externalId) return false
            return true
        }

        override fun hashCode(): Int {
            // Combines both fields with the usual 31 multiplier, so a project hash of 1 and an
            // externalId hash of 2 give 31 * 1 + 2 = 33.
            var result = project.hashCode()
            result = 31 * result + externalId.hashCode()
            return result
        }

        override fun toString(): String {
            return "{project:$project,externalId:$externalId}"
        }
    }
}
