/*
 * The ProfileTab values for the security section, in declaration order.
 */
package circlet.client.api

enum class EditSecurityTab : ProfileTab {
    Sessions,
    AuthorizedApplications,
    Permissions
}
