/*
 * Declares a closed set of singleton right types that compare equal by a derived key rather than
 * by reference.
 */
package circlet.common.permissions

@Deprecated("")
sealed class RightType(name: String, displayName: String) {
    /**
     * Key is the name plus a fixed suffix, so Team gives "TeamRightType"; displayName is accepted
     * by the constructor but not kept.
     */
    val key = name + "RightType"

    final override fun equals(other: Any?): Boolean {
        // Equality and hash use only key, so two subtypes built from the same name would compare
        // equal.
        return this === other || other is RightType && key == other.key
    }

    final override fun hashCode(): Int {
        return key.hashCode()
    }

    object Global : RightType("Global", "Global")

    object Team : RightType("Team", "Team")

    object Project : RightType("Project", "Project")

    object Profile : RightType("Profile", "Member profile")

    // key prefix "M2" differs from the display name
    object Channel : RightType("M2", "Channel")

    object Document : RightType("Document", "Document")

    object DocumentFolder : RightType("DocumentFolder", "Document Folder")
}
