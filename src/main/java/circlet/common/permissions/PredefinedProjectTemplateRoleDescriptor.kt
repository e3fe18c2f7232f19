/*
 * Declares, for each project role, a matching global role used as a template for new projects.
 * Each template takes its own key and description, copies the title from the project role it is
 * paired with and always passes IMPLICIT membership, whatever the project role uses. Since
 * templates subclass the global role class, they compare by key with every other predefined role,
 * and their ProjectTemplate prefix keeps them distinct from the project roles they mirror.
 */
package circlet.common.permissions

import circlet.platform.features.Space

/**
 * Reading projectRoleDescriptor.title here initializes the referenced project role object first,
 * when the template object is first accessed; the project role itself is not stored.
 */
sealed class PredefinedProjectTemplateRoleDescriptor(
    key: String,
    projectRoleDescriptor: PredefinedProjectRoleDescriptor,
    description: String
) : PredefinedGlobalRoleDescriptor(key,
    projectRoleDescriptor.title,
    description,
    PermissionRoleMembershipType.IMPLICIT) {

    @Space
    object ProjectExternalCollaboratorsTemplate : PredefinedProjectTemplateRoleDescriptor(
        "ProjectTemplate.ExternalCollaborators",
        PredefinedProjectRoleDescriptor.ProjectExternalCollaborators,
        "This template defines which permissions are available to external collaborators in new projects. The permissions that are assigned to the corresponding role for **External Collaborators** can be changed at the project level."
    )

    @Space
    object ProjectGuestsTemplate : PredefinedProjectTemplateRoleDescriptor(
        "ProjectTemplate.Guests",
        PredefinedProjectRoleDescriptor.ProjectGuests,
        "This template defines which permissions are available to guests in new projects. The permissions that are assigned to the corresponding role for **Guests** can be changed at the project level."
    )

    object ProjectMemberTemplate : PredefinedProjectTemplateRoleDescriptor(
        "ProjectTemplate.Member",
        PredefinedProjectRoleDescriptor.ProjectMember,
        "This template defines which permissions are available to project members in new projects. The permissions that are assigned to the corresponding **Project Member** role can be changed at the project level."
    )

    /**
     * Pairs with the project role keyed Project.Guest, so its key is ProjectTemplate.Guest, not
     * the ProjectTemplate.Guests key of the guests template.
     */
    object ProjectAllOrganizationMembersTemplate : PredefinedProjectTemplateRoleDescriptor(
        "ProjectTemplate.Guest",
        PredefinedProjectRoleDescriptor.ProjectAllOrganizationMembers,
        "This template defines which permissions are available to any member of the organization in new projects. The permissions that are assigned to the corresponding role for **Organization Member** can be changed at the project level."
    )

    object ProjectAdminTemplate : PredefinedProjectTemplateRoleDescriptor(
        "ProjectTemplate.Admin",
        PredefinedProjectRoleDescriptor.ProjectAdmin,
        "This template defines which permissions are available to project administrators in new projects. The permissions that are assigned to the corresponding **Project Admin** role can be changed at the project level."
    )

    /**
     * The object name says ViewMetadata while the paired project role is
     * ProjectDocumentsMetadataViewer; the link is only through the constructor argument.
     */
    object ProjectDocumentsViewMetadataTemplate : PredefinedProjectTemplateRoleDescriptor(
        "ProjectTemplate.DocumentsViewMetadata",
        PredefinedProjectRoleDescriptor.ProjectDocumentsMetadataViewer,
        "This template defines permissions defines permissions that grant basic access to documents section of the project. The permissions that are assigned to the corresponding **External Documents Viewer** role can not be changed at the project level."
    )

    object ProjectAutomationTemplate: PredefinedProjectTemplateRoleDescriptor(
        "ProjectTemplate.Automation",
        PredefinedProjectRoleDescriptor.ProjectAutomation,
        "This template defines which permissions are available to the built-in automation service in new projects. The permissions that are assigned to the corresponding **Automation Service** role can be changed at the project level."
    )
}
