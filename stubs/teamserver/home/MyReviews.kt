// A stand-in for the team server, which can't be had here: the signed-in member's part in the code reviews that the
// projects area keeps (the projects' dashboards list them), and how many reviews the member took part in.
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.time.LocalDate
import java.time.ZoneOffset

class MyReviews(private val api: TeamApi) {
    private val json = api.json
    private val projects get() = api.area<ProjectArea>()

    /** The reviews that the signed-in member authors or reviews, with the member's role in each. */
    private fun participations(): List<Pair<ProjectArea.Review, String>> = projects.reviews.mapNotNull { r ->
        when (api.data.me.id) {
            r.authorId -> r to "Author"
            r.reviewerId -> r to "Reviewer"
            else -> null
        }
    }

    fun answer(path: String, payload: JsonNode): TeamApi.Answer? = when (path) {
        "CodeReviewService/listMyReviewParticipations" -> {
            val role = payload["myRole"]?.asText()
            val answer = TeamApi.Answer(json.nullNode())
            val mine = participations().filter { role == null || it.second == role }.map { (r, role) -> participation(r, role, answer) }
            projects.batch(mine, payload["batchInfo"]).also { it.records += answer.records }
        }
        // The member's reviews created from the day "from" through the day "to" (a bound left out leaves that end open)
        "CodeReviewService/getMyReviewCounts" -> {
            fun day(key: String) = payload[key]?.asText()?.let { LocalDate.parse(it.take(10)).atStartOfDay(ZoneOffset.UTC).toInstant().toEpochMilli() }
            val from = day("from") ?: Long.MIN_VALUE
            val to = day("to")?.plus(86_400_000) ?: Long.MAX_VALUE
            TeamApi.Answer(json.nodeFactory.numberNode(participations().count { (r, _) -> r.createdAt in from until to }))
        }
        else -> null
    }

    /** The member's participation records (arena "meCRParticipant_<member>") and what they refer to. */
    fun records(): List<ObjectNode> =
        TeamApi.Answer(json.nullNode()).apply { participations().forEach { (r, role) -> ref(participation(r, role, this)) } }.records

    /**
     * MeCodeReviewParticipantRecord of review [r]: the member's role, and by ref the review (its record in its own arena, as the
     * projects area keeps it), its participants and pending messages; with the review's discussion counters in the arenas
     * that extend the review's own.
     */
    private fun participation(r: ProjectArea.Review, role: String, answer: TeamApi.Answer): ObjectNode = json.createObjectNode().apply {
        fun recordOf(ref: String) = answer.records.last { it["arenaId"].asText() + "/" + it["id"].asText() == ref }
        put("className", "MeCodeReviewParticipantRecord")
        put("id", r.id); put("arenaId", "meCRParticipant_" + api.data.me.id); put("role", role)
        put("review", answer.ref(projects.changes.records(r, recordOf(projects.reviewRef(r, answer))).first()))
        put("participants", projects.participantsRef(r, answer))
        put("pendingCounter", answer.ref(json.createObjectNode().put("className", "CodeReviewPendingMessageCounter").put("id", r.id)
            .put("projectId", r.projectId).put("count", 0).put("archived", false).put("arenaId", "reviewPendingMessageCounterV2_" + r.id)))
        put("isDeleted", false)
        val counter = recordOf(projects.counterRef(r, answer)).deepCopy().put("arenaId", "codeReviewDiscussionCounterV2_" + r.id)
        answer.ref(counter)
        answer.ref(json.createObjectNode().put("className", "CodeReviewUnboundDiscussionCounter").put("id", r.id)
            .put("arenaId", "codeReviewUnboundDiscussionCounter_" + r.id).set<ObjectNode>("counter", counter["counter"].deepCopy()))
    }
}
