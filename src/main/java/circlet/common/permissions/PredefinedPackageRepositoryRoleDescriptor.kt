/*
 * Declares the three package repository roles as singleton objects, compared by key string through
 * the shared base class.
 */
package circlet.common.permissions

sealed class PredefinedPackageRepositoryRoleDescriptor(override val key: String, title: String, description: String) : PredefinedRoleDescriptor() {
    object PackageRepositoryManager : PredefinedPackageRepositoryRoleDescriptor("PackageRepository.Manager",
        "Package Repository Manager",
        "This role defines which permissions are available to package repository manager")

    /**
     * The title reads Editor while the key reads Writer; equality and any key-based matching use
     * the Writer key.
     */
    object PackageRepositoryWriter : PredefinedPackageRepositoryRoleDescriptor("PackageRepository.Writer",
        "Package Repository Editor",
        "This role defines which permissions are available to package repository editor")

    object PackageRepositoryViewer : PredefinedPackageRepositoryRoleDescriptor("PackageRepository.Viewer",
        "Package Repository Viewer",
        "This role defines which permissions are available to package repository viewer")
}
