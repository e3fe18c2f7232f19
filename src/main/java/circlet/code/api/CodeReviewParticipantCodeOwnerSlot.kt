/*
 * Code-owner slot whose equality uses the pattern and the owner set, so owners [a, a, b] match [b,
 * a]; null owners match only null owners, and hashCode hashes the same set.
 */
package circlet.code.api

class CodeReviewParticipantCodeOwnerSlot(
    val owners: List<String>?,
    val pattern: String
) : CodeReviewParticipantSlotBase() {
    override fun equals(other: Any?): Boolean {
        return this === other ||
                other is CodeReviewParticipantCodeOwnerSlot &&
                pattern == other.pattern &&
                owners?.toSet() == other.owners?.toSet()
    }

    override fun hashCode(): Int {
        return pattern.hashCode() * 31 + (owners?.toSet()?.hashCode() ?: 0)
    }
}
