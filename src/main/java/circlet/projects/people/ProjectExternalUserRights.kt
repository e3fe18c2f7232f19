/*
 * Has no state; ExistingProjectParticipant keeps it in a nullable reactive property.
 */
package circlet.projects.people

class ProjectExternalUserRights
