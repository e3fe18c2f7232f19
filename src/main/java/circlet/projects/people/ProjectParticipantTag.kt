/*
 * Labels for a project participant, each with a display name and a rank that tagComparator sorts
 * by first. Member and External share rank 1, Administrator has 2 and every CustomRole has 3.
 */
package circlet.projects.people

sealed interface ProjectParticipantTag  {
    val name: String
    val order: Int

    object Member : ProjectParticipantTag {
        override val name: String = "Project Member"
        override val order: Int
            get() = 1
    }

    object External : ProjectParticipantTag {
        override val name: String = "External"
        override val order: Int
            get() = 1
    }

    object Administrator  : ProjectParticipantTag {
        override val name: String = "Administrator"
        override val order: Int
            get() = 2
    }

    /**
     * Data-class equality compares both roleId and roleName.
     */
    data class CustomRole(val roleId : String, val roleName : String) : ProjectParticipantTag {
        override val name: String
            get() = roleName
        override val order: Int
            get() = 3
    }
}
