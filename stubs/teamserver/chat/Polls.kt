// A stand-in for the team server, which can't be had here: the polls of chats. A poll created in a
// channel is kept here with its variants and who voted for each, and goes into the channel as a
// message (its question, with the poll as the message's content); a member's vote changes the poll,
// and the client gets the poll as it now stands.
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.Collections

class Polls(private val chat: ChatArea) {
    class Poll(val id: String, val channelId: String, val ownerId: String, val question: String, val variants: List<String>, val multiChoice: Boolean) {
        /** Who voted for each variant, by the variant's index. */
        val voters: List<MutableSet<String>> = variants.map { Collections.synchronizedSet(linkedSetOf<String>()) }
    }

    val polls: MutableList<Poll> = Collections.synchronizedList(mutableListOf())

    private val api get() = chat.api
    private val json get() = api.json
    private val me get() = api.data.me.id

    fun answer(path: String, payload: JsonNode): TeamApi.Answer? = when (path) {
        "Polls/createPoll" -> create(payload)
        "Polls/addVotes" -> vote(payload["pollId"].asText(), payload["variants"].map { it.asInt() }, toggle = false)
        "Polls/switch" -> vote(payload["pollId"].asText(), listOf(payload["variant"].asInt()), toggle = true)
        else -> null
    }

    fun records(): List<ObjectNode> = synchronized(polls) { polls.map { record(it) } }

    fun of(id: String): Poll? = synchronized(polls) { polls.firstOrNull { it.id == id } }

    /** A poll as the member sees it: each variant's count and whether they voted for it. */
    fun record(poll: Poll): ObjectNode = json.createObjectNode().apply {
        put("className", "PollRecord"); put("id", poll.id); put("arenaId", "polls_${poll.channelId}")
        put("owner", "People/${poll.ownerId}"); put("question", poll.question)
        put("meVote", poll.voters.any { me in it }); put("countPeople", poll.voters.flatten().toSet().size)
        put("anonymous", false); put("closed", false); put("extendable", false); put("multiChoice", poll.multiChoice); put("ended", false)
        val votes = putArray("votes")
        poll.variants.forEachIndexed { i, name ->
            val voters = poll.voters[i].toList()
            votes.addObject().put("className", "VoteGroup").put("variantName", name).put("count", voters.size).put("meVote", me in voters)
                .also { group -> group.putArray("lastUsers").apply { voters.forEach { add("People/$it") } } }
        }
    }

    /** Posts a new poll by [authorId] in a channel, as their message; returns the message. */
    fun post(channelId: String, authorId: String, question: String, variants: List<String>, multiChoice: Boolean = false): ChatArea.Message {
        val poll = Poll("poll${polls.size + 1}", channelId, authorId, question, variants, multiChoice)
        polls += poll
        val message = ChatArea.Message(chat.nextMessageId(), channelId, authorId, question, System.currentTimeMillis(), poll.id)
        chat.messages += message
        return message
    }

    /** A new poll in a channel, posted there as the member's message; the answer is the poll's id. */
    private fun create(payload: JsonNode): TeamApi.Answer? {
        val channelId = payload["channelId"]?.asText() ?: return null
        if (chat.channels.none { it.id == channelId }) return null
        val message = post(channelId, me, payload["question"].asText(), payload["variants"].map { it.asText() }, payload["multiChoice"]?.asBoolean() ?: false)
        val poll = of(message.pollId!!)!!
        return TeamApi.Answer(json.nodeFactory.textNode(poll.id)).apply {
            ref(record(poll))
            ref(chat.item(message))
        }
    }

    /** The member's vote for [variants] of a poll (for [toggle], taken back where they had voted). */
    private fun vote(pollId: String, variants: List<Int>, toggle: Boolean): TeamApi.Answer? {
        val poll = of(pollId) ?: return null
        if (variants.any { it !in poll.variants.indices }) return null
        variants.forEach { if (toggle && me in poll.voters[it]) poll.voters[it] -= me else poll.voters[it] += me }
        return TeamApi.Answer(json.createObjectNode()).apply { ref(record(poll)) }
    }
}
