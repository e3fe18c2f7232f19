/*
 * Sections grouping principals in a project selector; sectionOf returns four of them.
 */
package circlet.principals

enum class ProjectPrincipalSelectorSection {
    SPECIAL,
    TEAM,
    APP,
    OTHER,
    DEACTIVATED_ACCOUNT,
    EXTERNAL
}
