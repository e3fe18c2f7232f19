/*
 * Project access outcomes, each with a user-facing message.
 */
package circlet.projects

enum class ProjectAccessibility(val message: String) {
    ACCESSIBLE(""),
    DELETED("Deleted project"),
    PRIVATE("Private project")
}
