/*
 * Declares an enum of five project team participation kinds; ordinal values follow the declaration
 * order.
 */
package circlet.client.api

enum class ProjectTeamParticipation {
    ADMIN, MEMBER, COLLABORATOR, GUEST, ORG_MEMBER
}
