/*
 * Lists the four credential kinds a remote connection can use, from anonymous to a custom header.
 */
package circlet.client.api.packages

import platform.db.annotations.OrderedEnum

enum class PackageRepositoryCredentials : OrderedEnum {
    ANONYMOUS,
    PASSWORD,
    TOKEN,
    HEADER
}
