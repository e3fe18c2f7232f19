/*
 * Overrides the data-class equality so that rules compare as a set together with the index, so [x,
 * y] at 0 equals [y, x, x] at 0; hashCode agrees with this.
 */
package circlet.code.api

data class CodeReviewParticipantQualityGateSlot(
        val rule: List<String>,
        val index: Int
) : CodeReviewParticipantSlotBase() {
    override fun equals(other: Any?): Boolean {
        return this === other ||
                other is CodeReviewParticipantQualityGateSlot &&
                rule.toSet() == other.rule.toSet() &&
                index == other.index
    }

    override fun hashCode(): Int {
        return rule.toSet().hashCode() * 31 + index
    }
}
