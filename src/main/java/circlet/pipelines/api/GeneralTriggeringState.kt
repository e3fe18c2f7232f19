/*
 * Triggering is either allowed, or not allowed with a title, a description and actions.
 */
package circlet.pipelines.api

sealed class GeneralTriggeringState {
    object Allowed : GeneralTriggeringState()
    data class NotAllowed(
        val title: String,
        val actions: List<TriggeringStateAction>,
        val description: String
    ) : GeneralTriggeringState() {
        /**
         * Hashes title, then description, then actions, multiplying by 31 at each step; the
         * data-class equals still compares all three, so equal values hash alike.
         */
        override fun hashCode(): Int {
            var result = title.hashCode()
            result = 31 * result + description.hashCode()
            return 31 * result + actions.hashCode()
        }

        /**
         * Lists description before actions, unlike the constructor order.
         */
        override fun toString(): String =
            "NotAllowed(title=$title, description=$description, actions=$actions)"
    }
}
