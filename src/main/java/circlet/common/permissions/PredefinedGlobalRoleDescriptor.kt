/*
 * Declares the fixed set of organization-wide roles as singleton objects, each giving a unique
 * key, a title, a description and a membership type. Only the key is kept as a property, and the
 * shared base class compares and hashes roles by it alone. The project template roles in this
 * package also extend this class, so they count as global roles too.
 */
package circlet.common.permissions

import circlet.platform.features.Space

/**
 * Being sealed, it can only be extended inside this package and module; exhaustive when
 * expressions over it must cover the template subclasses as well as the objects below.
 */
sealed class PredefinedGlobalRoleDescriptor(override val key: String,
                                            title: String,
                                            description: String,
                                            type: PermissionRoleMembershipType) : PredefinedRoleDescriptor() {
    /**
     * The only role in this class built with EXPLICIT membership; every other object here passes
     * IMPLICIT.
     */
    object GlobalAdmin : PredefinedGlobalRoleDescriptor("Global.Admin",
        "System Admin",
        "This role defines which permissions are available to system administrators in Space. Specific permissions that are not enabled for this role can be granted separately at the team or project level.",
        PermissionRoleMembershipType.EXPLICIT)

    /**
     * Guest and GuestSelf are the only global roles here tagged with the Space annotation.
     */
    @Space
    object Guest : PredefinedGlobalRoleDescriptor("Global.Guest",
        "External User",
        "This role defines the baseline permissions that are available to collaborators and guests",
        PermissionRoleMembershipType.IMPLICIT)

    @Space
    object GuestSelf : PredefinedGlobalRoleDescriptor("Global.Guest.Self",
        "External User Self",
        "This role defines the baseline permissions that are available to collaborators and guests for the purpose of editing their own records",
        PermissionRoleMembershipType.IMPLICIT)

    object Manager : PredefinedGlobalRoleDescriptor("Global.Manager",
        "Manager",
        "This role defines which permissions are available to managers so they can view and update information for their subordinates. To designate a manager, open the membership record of a subordinate inside the team, and select a member in the **Manager** setting.",
        PermissionRoleMembershipType.IMPLICIT)

    // Organization role for everyone in organization
    object Member : PredefinedGlobalRoleDescriptor("Global.OrgMember",
        "Member",
        "This role defines the base level of permissions that are available to every member of the organization. Specific permissions that are not enabled for this role can be granted separately at the team or project level.",
        PermissionRoleMembershipType.IMPLICIT)

    /**
     * Its key extends the Member key with a suffix but is a different string, so the two roles
     * never compare equal.
     */
    object Self : PredefinedGlobalRoleDescriptor("Global.OrgMember.Self",
        "Member Self",
        "This role defines which permissions are available to members for the purpose of editing their own records.",
        PermissionRoleMembershipType.IMPLICIT)

    object TeamAdmin : PredefinedGlobalRoleDescriptor("Global.TeamAdmin",
        "Team Admin",
        "This role defines which permissions are available to the administrators for specific teams. These permissions apply to the team and its members. To add administrators to a team, access the team from the **Administration** menu, then open the **Administrators** page.",
        PermissionRoleMembershipType.IMPLICIT)

    object TeamLead : PredefinedGlobalRoleDescriptor("Global.TeamLead",
        "Team Lead",
        "This role defines which permissions are available to team leads so they can view and update information for other members of the team. To designate a team lead, edit the membership record inside the team page, and enable the **Team Lead** option.",
        PermissionRoleMembershipType.IMPLICIT)
}
