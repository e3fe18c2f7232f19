package circlet.client.api.compat.impl

import androidx.profileinstaller.d_2
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.TD_MemberLocation
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

/**
 * Each method sends a JSON object whose keys are the parameter names to the "TeamDirectory"
 * service, using the method name as the call name; these strings must stay exactly in step with
 * the server side.
 */
class TeamDirectoryCompatProxy(val callHost: Callable) : TeamDirectoryCompat {

    override suspend fun cancelDisbanding(id: String) {
        // The request body holds only "id", and no response is parsed, so this returns once the
        // call completes.
        val result: suspend () -> Unit = {
            val factory = d_2.k(this, 0)
            val node = ObjectNode(factory)
            val wrapper = d_2.v(
                JsonBuilderContext(node, factory, objectMapper),
                "id",
                id,
                node
            )

            ApiService.callDefaults(
                null,
                "TeamDirectory",
                "cancelDisbanding",
                wrapper,
                true,
            )
        }

        result()
    }

    override suspend fun checkProfileIsTeamMember(id: String, teamIds: List<String>): Boolean {
        // The array node is attached to the body before it is filled, so the ids added below land
        // inside the sent object.
        val result: suspend () -> Boolean = {
            val factory = d_2.k(this, 0)
            val node = ObjectNode(factory)
            val b = JsonBuilderContext(node, factory, objectMapper)
            b.put("id", id)
            val nodeFactory = b.factory

            // "teamIds" holds the team ids as a JSON array of strings
            val arrayNode = d_2.h(nodeFactory, nodeFactory)
            b.node.Y("teamIds", arrayNode)

            val arrayBuilder = JsonArrayBuilderContext(arrayNode, nodeFactory, b.mapper)

            for (teamId in teamIds) {
                // Each id is appended in list order and duplicates are kept; an empty list still
                // sends "teamIds" as an empty array rather than leaving the key out.
                arrayBuilder.add(teamId)
            }
            val wrapper = JsonObjectWrapper(node)

            ApiService.callNotNullDefaults(
                null,
                "TeamDirectory",
                "checkProfileIsTeamMember",
                wrapper,
                true,
            ) { json, _ ->
                JsonRequestWrapper.parseBoolean(json)
            }
        }

        // The lambda is built and run at once, so the request goes out on every call and nothing
        // is cached.
        return result()
    }

    override suspend fun checkProfileUsernamesExistence(usernames: Array<String>): Array<String> {
        val result: suspend () -> Array<String> = {
            val factory = d_2.k(this, 0)
            val node = ObjectNode(factory)
            val b = JsonBuilderContext(node, factory, objectMapper)
            val nodeFactory = b.factory

            // "usernames" holds the names as a JSON array of strings
            val arrayNode = d_2.h(nodeFactory, nodeFactory)
            b.node.Y("usernames", arrayNode)

            val arrayBuilder = JsonArrayBuilderContext(arrayNode, nodeFactory, b.mapper)

            for (username in usernames) {
                // Names are appended in array order with duplicates kept; an empty array still
                // sends "usernames" as an empty JSON array.
                arrayBuilder.add(username)
            }
            val wrapper = JsonObjectWrapper(node)

            ApiService.callNotNullDefaults(
                null,
                "TeamDirectory",
                "checkProfileUsernamesExistence",
                wrapper,
                true,
            ) { json, _ ->
                json.parseUsernames()
            }
        }

        return result()
    }

    override suspend fun createMemberLocation(
        member: String,
        location: String,
    ): TD_MemberLocation {
        // The response is parsed with the call context passed in, unlike the other methods, which
        // use only the JSON.
        val result: suspend () -> TD_MemberLocation = {
            val factory = d_2.k(this, 0)
            val node = ObjectNode(factory)
            val b = JsonBuilderContext(node, factory, objectMapper)
            b.put("member", member)
            b.put("location", location)

            val wrapper = JsonObjectWrapper(node)

            ApiService.callNotNullDefaults(
                null,
                "TeamDirectory",
                "createMemberLocation",
                wrapper,
                true,
            ) { json, ctx ->
                json.parseMemberLocation(ctx)
            }
        }

        return result()
    }
}
