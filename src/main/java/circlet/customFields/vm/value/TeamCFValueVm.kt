/*
 * Holds a team custom-field value together with two hooks for an editor: a factory for a filtered
 * team search, and a converter from a chosen team back to a value. The companion builds that
 * search over the team API, paging in batches and resolving each team reference before it is
 * listed.
 */
package circlet.customFields.vm.value

import circlet.client.api.TD_Team
import circlet.client.api.fields.type.TeamCFValue
import circlet.client.api.impl.toTeams
import circlet.platform.client.KCircletClient
import circlet.platform.client.XFilteredListStateOnFluxBatch
import circlet.platform.client.resolveOrThrow
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.Lifetimed
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.reactive.Property
import runtime.x.XFilteredListState

class TeamCFValueVm(
    lifetime: Lifetime,
    vm: CFParametersVm?,
    editorData: CFEditorData,
    value: Property<TeamCFValue>,
    valueChanged: (TeamCFValue) -> Unit,
    val teamSearchState: (Lifetimed, initialSearchText: String) -> XFilteredListState<TD_Team>,
    val teamToValue: (TD_Team?) -> TeamCFValue
) : CFValueVm<TeamCFValue>(lifetime, vm, editorData, value, valueChanged) {

    companion object {

        /**
         * Each call of the returned lambda makes a new list state bound to the caller's lifetime,
         * keyed by team id and starting from the given search text. batchPreloadSize is passed
         * straight to the flux-batch state.
         */
        fun teamListState(client: KCircletClient, batchPreloadSize: Int): (Lifetimed, String) -> XFilteredListState<TD_Team> =
            { l: Lifetimed, t: String ->

                XFilteredListStateOnFluxBatch<TD_Team>(
                    l.lifetime,
                    client,
                    batchPreloadSize,
                    keyFn = { team: TD_Team -> team.id },
                    initialFilter = t,
                    batchFunction = { matcher, info: BatchInfo ->
                        val teams = client.apiService.toTeams();
                        val tbatch = teams.batchTeams(BatchInfo(info.offset, info.batchSize), matcher.text, false);
                        Batch(
                            tbatch.offset,
                            tbatch.next,
                            tbatch.items.map {
                                // Items arrive as references and are resolved to TD_Team here,
                                // while offset and next are carried over unchanged from the API
                                // batch.
                                it.resolveOrThrow()
                            }
                        )
                    }
                )
            }
    }
}
