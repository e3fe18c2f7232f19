/*
 * Names a package repository as a permission context by its repository id alone, with equality and
 * hashing over that id so identifiers with equal ids compare and hash alike.
 */
package circlet.client.api

import circlet.platform.api.annotations.HttpApiUrlParam
import circlet.platform.api.annotations.NotHttpApi
import circlet.platform.api.serialization.ApiSerializable

import platform.common.ApiFlagAnnotation

@ApiFlagAnnotation
@NotHttpApi
@ApiSerializable
@HttpApiUrlParam.Var
class PackageRepositoryPermissionContextIdentifier(
    val repositoryId: String
) : PermissionContextIdentifier() {
    /**
     * Equal only to another identifier of this type with the same repositoryId: ids "r1" and "r1"
     * match, "r1" and "r2" do not.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is PackageRepositoryPermissionContextIdentifier) return false

        if (repositoryId != other.repositoryId) return false

        return true
    }

    /**
     * Hashes repositoryId only, matching equals so equal identifiers share a hash code.
     */
    override fun hashCode(): Int {
        return repositoryId.hashCode()
    }

    override fun toString(): String {
        return "Package repository: $repositoryId"
    }
}
