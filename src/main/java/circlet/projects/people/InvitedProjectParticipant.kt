/*
 * A participant view model that passes null tags to its base class.
 */
package circlet.projects.people

class InvitedProjectParticipant protected constructor()
    : ProjectParticipantVm(null)
