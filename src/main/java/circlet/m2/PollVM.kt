/*
 * Keeps a poll's vote state in step between this client and the server. itemPoll derives a view
 * object from the observed PollRecord property, and each action reads that view and checks prior
 * votes and expiry. It then writes an updated record straight into the client arena so the change
 * shows at once, and finally calls the polls API. toClick is the tap entry point and routes to
 * vote or unVote by the tapped group's meVote flag.
 */
package circlet.m2

import circlet.client.api.Polls
import circlet.client.api.PollRecord
import circlet.client.api.TD_MemberProfile
import circlet.client.api.VoteGroup
import circlet.client.api.impl.createPolls
import circlet.platform.api.Ref
import circlet.platform.api.isAfter
import circlet.platform.api.isBefore
import circlet.platform.api.nowKDateTime
import circlet.platform.client.ArenaManager
import circlet.platform.client.ClientArena
import circlet.platform.client.KCircletClient
import circlet.workspaces.ApiVersionsVm
import libraries.coroutines.extra.Lifetime
import libraries.coroutines.extra.LifetimeSource
import libraries.coroutines.extra.Lifetimed
import libraries.coroutines.extra.launch
import libraries.klogging.KLogging
import runtime.Ui
import runtime.reactive.Property
import runtime.reactive.derived

class PollVM(
    lifetime: LifetimeSource,
    val client: KCircletClient,
    val property: Property<PollRecord>,
    val me: Ref<TD_MemberProfile>,
    val apiFlags: ApiVersionsVm
) : Lifetimed {

    override val lifetime: Lifetime = lifetime

    /**
     * Recomputed whenever property changes, copying each PollRecord field into an ItemPollVM
     * together with me.
     */
    val itemPoll: Property<ItemPollVM> = derived(false) {
        val pollRecord = property.read()
        ItemPollVM(
            me,
            id = pollRecord.id,
            owner = pollRecord.owner,
            question = pollRecord.question,
            meVote = pollRecord.meVote,
            countPeople = pollRecord.countPeople,
            anonymous = pollRecord.anonymous,
            closed = pollRecord.closed,
            extendable = pollRecord.extendable,
            multiChoice = pollRecord.multiChoice,
            ended = pollRecord.ended,
            expirationTime = pollRecord.expirationTime,
            votes = pollRecord.votes
        )
    }

    private val arenaManager: ArenaManager
        get() = client.arenaManager

    /**
     * votesIndex holds positions in ip.votes; an index outside that list throws before anything is
     * written to the arena.
     */
    suspend fun vote(votesIndex: List<Int>) {
        val ip = itemPoll.value
        // A vote is accepted only if the user has not voted yet or the poll is multi-choice, and
        // the expiry is null or still in the future; an expiry equal to now is rejected.
        if ((!ip.meVote || ip.multiChoice) && (ip.expirationTime?.isAfter(nowKDateTime()) != false)) {
            val newVotes = ip.votes.toMutableList()

            for (index in votesIndex) {
                val votes = ip.votes[index]
                // Groups the user already chose are skipped, so choosing one again does not count
                // twice; otherwise count 3 becomes 4 and me is appended to lastUsers.
                if (!votes.meVote) {
                    newVotes[index] = votes.copy(count = votes.count + 1, meVote = true, lastUsers = votes.lastUsers.plus(ip.me))
                }
            }

            val arena = arenaManager.resolveArena(
                property.value.arenaId
            ) as ClientArena
            // countPeople grows only on the user's first vote: with 10 people a first vote gives
            // 11, while a second choice on a multi-choice poll keeps 10.
            arena.putRecord(property.value.copy(meVote = true, countPeople = if (!ip.meVote) ip.countPeople + 1 else ip.countPeople, votes = newVotes))
        } else return

        // The server call runs only when the local guard above accepted the vote.
        apiFlags.ifApiFlagGranted(Polls.Flags.AddVotes, {
            // With AddVotes granted, one votePoll call sends every index; otherwise loadPollsPage
            // runs once per index.
            client.apiService.createPolls().votePoll(ip.id, votesIndex)
        }) {
            for (voteIndex in votesIndex) {
                client.apiService.createPolls().loadPollsPage(voteIndex, ip.id)
            }
        }
    }

    /**
     * The tapped group's count is lowered without checking that the user chose it; toClick checks
     * meVote before calling this.
     */
    private suspend fun unVote(index: Int) {
        val ip = itemPoll.value
        if (ip.meVote) {
            // Unlike vote, a null or exact-now expiry still allows removal, since only
            // isBefore(nowKDateTime()) blocks it.
            if (ip.expirationTime?.isBefore(nowKDateTime()) != true) {
                val votes = ip.votes[index]
                // Counted before removal, so true means another chosen group remains after this
                // one is removed. With two chosen groups meVote stays true and countPeople is
                // unchanged; with one, meVote turns false and countPeople drops by one.
                val multiChoice = ip.votes.filter { it.meVote }.size > 1
                val newLastUsers = votes.lastUsers.filter { it != ip.me }
                val newVotes = (votes.copy(count = votes.count - 1, meVote = false, lastUsers = newLastUsers))
                val count = ip.countPeople - if (multiChoice) 0 else 1

                val newVoteGroup = ip.votes.mapIndexed { i, voteGroup -> if (i == index) newVotes else voteGroup }

                val arena = arenaManager.resolveArena(
                    property.value.arenaId
                ) as ClientArena
                arena.putRecord(property.value.copy(meVote = multiChoice, countPeople = count, votes = newVoteGroup))

                client.apiService.createPolls().loadPollsPage(index, ip.id)
            }
        }
    }

    /**
     * Runs on the Ui dispatcher; index must lie within votes, and the group's own meVote picks the
     * branch.
     */
    fun toClick(index: Int) {
        launch(Ui) {
            val votes = itemPoll.value.votes
            if (votes[index].meVote) {
                unVote(index)
            } else {
                vote(listOf(index))
            }
        }
    }

    /**
     * Clears every group the user chose in one pass, using the same expiry rule as unVote.
     * countPeople drops by exactly one because the user is counted once however many groups they
     * picked.
     */
    suspend fun unVoteAll() {
        val ip = itemPoll.value
        if (ip.meVote) {
            if (ip.expirationTime?.isBefore(nowKDateTime()) != true) {
                val list: MutableList<VoteGroup> = mutableListOf()

                for (voteGroup in ip.votes) {
                    if (voteGroup.meVote) {
                        val newLastUsers = voteGroup.lastUsers.filter { it != ip.me }
                        list.add((voteGroup.copy(count = voteGroup.count - 1, meVote = false, lastUsers = newLastUsers)))
                    } else
                        list.add(voteGroup)
                }

                val arena = arenaManager.resolveArena(
                    property.value.arenaId
                ) as ClientArena
                arena.putRecord(property.value.copy(meVote = false, countPeople = ip.countPeople - 1, votes = list))

                client.apiService.createPolls().deletePoll(ip.id)
            }
        }
    }

    /**
     * Appends a group with zero votes that the user has not chosen. No closed, extendable or
     * expiry check is made before the arena write and the server call.
     */
    suspend fun newVariant(variantName: String) {
        val arena = arenaManager.resolveArena(
            property.value.arenaId
        ) as ClientArena
        val pollRecord = property.value
        val v = VoteGroup(variantName, 0, false, listOf(), me)
        arena.putRecord(pollRecord.copy(votes = pollRecord.votes + v))

        client.apiService.createPolls().updatePollQuestion(property.value.id, variantName)
    }

    companion object : KLogging()
}
