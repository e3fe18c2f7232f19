/*
 * Holds one loaded page of message view models, with flags for whether more exist after or before
 * it.
 */
package circlet.m2

data class M2MessagesVm(
    val messages: List<M2MessageVm> = emptyList(), val hasNext: Boolean = false, val hasPrev: Boolean = false,
    val firstAfterLimitMessage: M2MessageVm? = null
)
