/*
 * Declares the fixed set of per-project roles as singleton objects, each with a key, a title, a
 * description, a membership type and an uppercase role code. Only the key and the title are stored
 * as properties; the title is read by the project template roles, which reuse it as their own
 * title.
 */
package circlet.common.permissions

import circlet.platform.features.Space

/**
 * Title is the only public property besides key, kept so each template role can show the same name
 * as the project role it mirrors.
 */
sealed class PredefinedProjectRoleDescriptor(override val key: String,
                                             val title: String,
                                             description: String,
                                             type: PermissionRoleMembershipType,
                                             roleCode: String) : PredefinedRoleDescriptor() {

    /**
     * The external collaborators and guests roles are the only ones here with the Space
     * annotation.
     */
    @Space
    object ProjectExternalCollaborators : PredefinedProjectRoleDescriptor("Project.ExternalCollaborators",
        "External Collaborators",
        "This role defines which permissions are available to external collaborators in this project.",
        PermissionRoleMembershipType.IMPLICIT,
        "PROJECT_EXTERNAL_COLLABORATORS")

    @Space
    object ProjectGuests : PredefinedProjectRoleDescriptor("Project.Guests",
        "Guests",
        "This role defines which permissions are available to guests in this project.",
        PermissionRoleMembershipType.IMPLICIT,
        "PROJECT_GUESTS")

    object ProjectMember : PredefinedProjectRoleDescriptor("Project.Member",
        "Project Member",
        "This role defines which permissions are available to project members in this project.",
        PermissionRoleMembershipType.EXPLICIT,
        "PROJECT_MEMBERS")

    /**
     * Its key is Project.Guest while the guests role above uses Project.Guests; the strings differ
     * by one letter, so editing either can make two roles compare equal.
     */
    object ProjectAllOrganizationMembers : PredefinedProjectRoleDescriptor("Project.Guest",
        "Organization Member",
        "This role defines which permissions are available to any member of the organization in this project.",
        PermissionRoleMembershipType.IMPLICIT,
        "PROJECT_MEMBERS_EXTERNAL")

    object ProjectAdmin : PredefinedProjectRoleDescriptor("Project.Admin",
        "Project Admin",
        "This role defines which permissions are available to project administrators in this project.",
        PermissionRoleMembershipType.EXPLICIT,
        "PROJECT_ADMINS")

    object ProjectDocumentsMetadataViewer : PredefinedProjectRoleDescriptor("Project.Documents.Metadata.Viewer",
        "External Document Viewer",
        "This role defines permissions that grant basic access to documents section of the project. It is automatically assigned when someone with access shares a project document or folder with external members and teams.",
        PermissionRoleMembershipType.EXPLICIT,
        "PROJECT_DOCUMENTS_METADATA_VIEWER")

    object ProjectAutomation: PredefinedProjectRoleDescriptor("Project.Automation",
        "Automation Service",
        "This role defines which permissions are available to the built-in automation service in this project.",
        PermissionRoleMembershipType.IMPLICIT,
        "PROJECT_AUTOMATION")
}
