/*
 * Builds the body of an updateBookEditorsAndTeams call and sends it through the proxy's service.
 * invoke writes bookTid into a fresh root object. For each of the four id lists that is non-null,
 * it creates an array under that list's name and adds every id as a string. It then writes silent
 * when that value is given, wraps the root, and calls callDefaults. A null list or a null silent
 * skips its block, so no field is written for it. An empty list still runs newArrayNodeIn, which
 * gives an array with no items.
 */
package circlet.kb.api.impl

import androidx.profileinstaller.ProfileHelpers
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class UpdateBookEditorsAndTeamsResult(
    private val proxy: KnowledgeBaseServiceProxy,
    private val bookTid: String,
    private val addEditorIds: List<String>?,
    private val addTeamIds: List<String>?,
    private val removeEditorIds: List<String>?,
    private val removeTeamIds: List<String>?,
    private val silent: Boolean?
) {

    suspend operator fun invoke() {
        val n0 = ProfileHelpers.newNodeFactory(Unit, 0)
        val n1 = ObjectNode(n0)
        val ctx = JsonBuilderContext(n1, n0, objectMapper)
        ctx.putString("bookTid", bookTid)
        // The mapper, root node and factory are read once and shared by all four array blocks
        // below.
        val m = ctx.mapper
        val n = ctx.node
        val f = ctx.nodeFactory
        // Inside apply, this refers to the list itself. Ids are added in list order, and
        // duplicates are kept as they are.
        addEditorIds?.apply {
            val n2 = ProfileHelpers.newArrayNodeIn(f, f, n, "addEditorIds")
            val actx = JsonArrayBuilderContext(n2, f, m)
            this.forEach { item ->
                actx.addString(item)
            }
        }

        addTeamIds?.apply {
            val n2 = ProfileHelpers.newArrayNodeIn(f, f, n, "addTeamIds")
            val actx = JsonArrayBuilderContext(n2, f, m)
            this.forEach { item ->
                actx.addString(item)
            }
        }

        removeEditorIds?.apply {
            val n2 = ProfileHelpers.newArrayNodeIn(f, f, n, "removeEditorIds")
            val actx = JsonArrayBuilderContext(n2, f, m)
            this.forEach { item ->
                actx.addString(item)
            }
        }

        removeTeamIds?.apply {
            val n2 = ProfileHelpers.newArrayNodeIn(f, f, n, "removeTeamIds")
            val actx = JsonArrayBuilderContext(n2, f, m)
            this.forEach { item ->
                actx.addString(item)
            }
        }

        // silent is a nullable Boolean, so a false value is still written. Only a null value skips
        // the field.
        if (silent != null) {
            ProfileHelpers.putBooleanValue(silent, ctx, "silent")
        }

        // The root n1 is wrapped here, which is the same node that ctx wrote bookTid into.
        val res = JsonObjectWrapper(n1)
        val service = proxy.service
        service.callDefaults("KnowledgeBaseService", "updateBookEditorsAndTeams", res, true)
    }
}
