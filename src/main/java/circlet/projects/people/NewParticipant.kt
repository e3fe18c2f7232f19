/*
 * A sealed choice of what is added to a project, a member profile or a team, each with the tags it
 * receives.
 */
package circlet.projects.people

sealed interface NewParticipant {

    class Profile : NewParticipant {
        override val tags: List<ProjectParticipantTag>
            get() = TODO("Not yet implemented")
    }

    class Team : NewParticipant {
        override val tags: List<ProjectParticipantTag>
            get() = TODO("Not yet implemented")
    }

    val tags: List<ProjectParticipantTag>
}
