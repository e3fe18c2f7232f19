/*
 * Stateless choices for filtering project people into administrators, members, external users or
 * custom roles.
 */
package circlet.projects.people

sealed interface ProjectPeopleFilter {
    class Administrators : ProjectPeopleFilter
    class Members : ProjectPeopleFilter
    class External : ProjectPeopleFilter
    class CustomRole : ProjectPeopleFilter
}
