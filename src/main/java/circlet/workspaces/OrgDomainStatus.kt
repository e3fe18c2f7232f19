/*
 * Tells whether an organization domain is available or has expired.
 */
package circlet.workspaces

internal sealed class OrgDomainStatus {
    object Available : OrgDomainStatus()
    class Expired(newOrgUrl: String) : OrgDomainStatus()
}
