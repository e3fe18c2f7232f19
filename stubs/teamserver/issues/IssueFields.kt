// A stand-in for the team server, which can't be had here: the issues area's custom fields and tags.
// The project's tracker has its custom fields (each issue keeps a value of each), and the project its
// hierarchical tags (a tag may have a parent); the client lists and creates tags, and sets an issue's
// tags and custom field values with its issue edits (EditIssue), which IssueArea hands on here.
package teamserver

import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ObjectNode
import java.util.concurrent.CopyOnWriteArrayList

class IssueFields(private val area: IssueArea) {
    /** A custom field of the tracker: its type's class name and the value an issue starts with. */
    class Field(val id: String, val name: String, val type: String, val empty: JsonNode)
    class Tag(val id: String, val name: String, val parentId: String?)

    private val api get() = area.api
    private val projectId get() = area.projectId

    /** The tracker's custom fields (in the arena "cf-iss_" and the tracker id). */
    val fields = listOf(Field("cf1", "Regression", "BooleanCFType", api.json.createObjectNode().put("className", "BooleanCFValue").put("value", false)))
    /** The project's tags. */
    val tags: MutableList<Tag> = CopyOnWriteArrayList(listOf(Tag("tg1", "ui", null), Tag("tg2", "crash", null)))

    fun answer(path: String, payload: JsonNode): TeamApi.Answer? = when (path) {
        "Issues/hierarchicalTags" -> findTags(payload["query"]?.takeUnless { it.isNull }?.asText().orEmpty(), payload["batchInfo"])
        "Issues/newHierarchicalTag" -> newTag(payload["path"].map { it.asText() }).let { tag ->
            TeamApi.Answer(api.json.nodeFactory.textNode(tagRef(tag.id))).apply { records += record(tag) }
        }
        else -> null
    }

    fun records(): List<ObjectNode> = fields.map { record(it) } + tags.map { record(it) }

    /** Sets the issue's tags and custom field values that the edit [m] carries; returns whether its custom fields changed. */
    fun edit(issue: IssueArea.Issue, m: JsonNode, option: (JsonNode?) -> JsonNode?): Boolean {
        option(m["tags"])?.let { ids -> issue.tags.clear(); issue.tags += ids.map { it.asText() }.filter { id -> tags.any { it.id == id } } }
        val values = m["customFields"].orEmpty().filter { v -> fields.any { it.id == v["fieldId"]?.asText() } }
        values.forEach { issue.fieldValues[it["fieldId"].asText()] = it["value"] }
        return values.isNotEmpty()
    }

    /** The issue's value of [field]: the one set, or the field's empty value. */
    fun value(issue: IssueArea.Issue, field: Field): JsonNode = issue.fieldValues[field.id] ?: field.empty

    /** A page of the project's tags whose name holds [query]. */
    private fun findTags(query: String, batch: JsonNode?): TeamApi.Answer {
        val found = tags.filter { it.name.contains(query, ignoreCase = true) }
        val offset = batch?.get("offset")?.asText()?.toIntOrNull() ?: 0
        val page = found.drop(offset).take(batch?.get("batchSize")?.asInt() ?: found.size)
        val payload = api.json.createObjectNode().put("totalCount", found.size).put("next", (offset + page.size).toString())
        return TeamApi.Answer(payload).apply { payload.putArray("data").also { data -> page.forEach { data.add(ref(record(it))) } } }
    }

    /** The tag of [path] (a name for each level), each level found by its name under its parent or created. */
    private fun newTag(path: List<String>): Tag = path.fold(null as Tag?) { parent, name ->
        tags.find { it.name == name && it.parentId == parent?.id } ?: Tag("tg${tags.size + 1}", name, parent?.id).also { tags += it }
    }!!.also { api.changed(arena) }

    private val arena get() = "p-tag_$projectId"

    /** The ref of the tag [id], as the issue's record names it. */
    fun tagRef(id: String) = "$arena/$id"

    private fun record(t: Tag): ObjectNode = api.json.createObjectNode().put("className", "PlanningTag").put("id", t.id).put("archived", false)
        .put("projectId", projectId).put("name", t.name).put("arenaId", arena).also { r -> t.parentId?.let { r.put("parent", tagRef(it)) } }

    private fun record(f: Field): ObjectNode = api.json.createObjectNode().apply {
        put("className", "CustomField"); put("id", f.id); put("arenaId", "cf-iss_t1"); put("archived", false)
        putObject("extendedType").put("key", "iss").put("name", "Issues").put("scopeType", "Container")
        put("name", f.name); putObject("type").put("className", f.type)
        put("required", false); put("hidden", false); set<JsonNode>("defaultValue", f.empty); put("sortOrder", fields.indexOf(f)); put("enabled", true)
    }

    /** The issue's custom field values (CustomFieldsRecord, "cfr-iss_" and the tracker id that scopes them). */
    fun customFields(i: IssueArea.Issue): ObjectNode = api.json.createObjectNode().put("className", "CustomFieldsRecord").put("id", i.id)
        .put("arenaId", "cfr-iss_t1").also { r ->
            r.putArray("values").also { a -> fields.forEach { f -> a.addObject().put("className", "CustomFieldValue").put("field", "cf-iss_t1/${f.id}").set<JsonNode>("value", value(i, f)) } }
        }

    private fun JsonNode?.orEmpty(): List<JsonNode> = this?.toList().orEmpty()
}
