/*
 * Combined board-and-sprint filter that keeps its own value and pushes each choice down into a
 * separate boards filter and sprints filter. Callers change it through applyValue, which rewrites
 * both child selections first and then stores the value. isEmpty follows that stored value through
 * derivedValue.
 */
package circlet.planning.filters

import circlet.planning.BoardRecord
import circlet.planning.BoardSprintsFilterValue
import circlet.platform.api.Ref
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.reactive.Property
import runtime.reactive.PropertyImpl
import runtime.reactive.derived
import runtime.reactive.immutable

class BoardSprintsIssueFilterVm(
    override val lifetime: Lifetime,
    initialValue: BoardSprintsFilterValue?,
    private val boardsFilter: BoardsIssueFilterVm,
    private val sprintsFilter: SprintsIssueFilterVm
) : IssueFilterVm, Lifetimed {

    override val key: String = "boardSprints"
    override val name: Property<String> = immutable("Boards")

    /**
     * Holds the value last passed to applyValue; derivedValue exposes it read-only.
     */
    private val _value = PropertyImpl(initialValue)
    val derivedValue = derived<BoardSprintsFilterValue?> { _value.live }
    override val isEmpty: Property<Boolean> = derived { derivedValue.live == null }

    fun applyValue(value: BoardSprintsFilterValue?) {
        when(value) {
            // NotSet clears the board selection and selects the sprint value whose sprint is null.
            BoardSprintsFilterValue.NotSet -> {
                boardsFilter.selectedValues.value = emptySet()
                sprintsFilter.selectedValues.value = setOf(SprintsFilterValue(null))
            }
            else -> {
                val board: Ref<BoardRecord>? = when(value) {
                    null -> null
                    is BoardSprintsFilterValue.AllSprints -> value.board
                    is BoardSprintsFilterValue.OneSprint -> value.sprint.resolveOrThrow().board
                    else -> null
                }
                val sprint = (value as? BoardSprintsFilterValue.OneSprint)?.sprint

                // A board is selected only when no sprint is chosen. For example, AllSprints(b)
                // gives boards {b} and sprints {}, while OneSprint(s) gives boards {} and sprints
                // {s}. A null value empties both.
                boardsFilter.selectedValues.value = setOfNotNull(board?.takeIf { sprint == null }?.let { BoardsFilterValue(it) })
                sprintsFilter.selectedValues.value = setOfNotNull(sprint?.let { SprintsFilterValue(it) })
            }
        }
        _value.value = value
    }

    override fun reset() {
        // Applying null clears both child selections and the stored value.
        applyValue(null)
    }
}
