package circlet.client.api.impl

/**
 * Parses each element of a JSON array into a TeamIdentifier and keeps array order. An empty array
 * yields an empty list. The callContext is not passed on because the element parser takes only the
 * node.
 */
@kotlinx.coroutines.ExperimentalCoroutinesApi suspend fun parse_List_TeamIdentifier(arrayNode: com.fasterxml.jackson.databind.node.ArrayNode, callContext: circlet.platform.api.CallContext): java.util.ArrayList<circlet.client.api.td.TeamIdentifier> { val map = mutableListOf<circlet.client.api.td.TeamIdentifier>()
            for (i in 0 until arrayNode.size()) {
                // The path label "arrayNode[it]" is the same for every index, so it does not say
                // which element failed.
                map.add(circlet.client.api.impl.parseTeamIdentifier(circlet.blogs.api.impl.JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]")))
            }
// Copies the results into a java.util.ArrayList because callers expect that concrete type and not
// the read-only List interface.
return java.util.ArrayList(map)
}
/**
 * Same pattern for TeamMembershipIdentifier. Here too the context is not passed to the element
 * parser.
 */
@kotlinx.coroutines.ExperimentalCoroutinesApi suspend fun parse_List_TeamMembershipIdentifier(arrayNode: com.fasterxml.jackson.databind.node.ArrayNode, callContext: circlet.platform.api.CallContext): java.util.ArrayList<circlet.client.api.TeamMembershipIdentifier> { val map = mutableListOf<circlet.client.api.TeamMembershipIdentifier>()
            for (i in 0 until arrayNode.size()) {
                map.add(circlet.client.api.impl.parseTeamMembershipIdentifier(circlet.blogs.api.impl.JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]")))
            }
return java.util.ArrayList(map)
}
/**
 * This parser and the next two pass callContext to each element parser, since those parsers take
 * it as an argument.
 */
@kotlinx.coroutines.ExperimentalCoroutinesApi suspend fun parse_List_TodoModification(arrayNode: com.fasterxml.jackson.databind.node.ArrayNode, callContext: circlet.platform.api.CallContext): java.util.ArrayList<circlet.client.api.TodoModification> { val map = mutableListOf<circlet.client.api.TodoModification>()
            for (i in 0 until arrayNode.size()) {
                map.add(circlet.client.api.impl.parseTodoModification(circlet.blogs.api.impl.JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]"), callContext))
            }
return java.util.ArrayList(map)
}
@kotlinx.coroutines.ExperimentalCoroutinesApi suspend fun parse_List_ToggleableProjectFeaturePins(arrayNode: com.fasterxml.jackson.databind.node.ArrayNode, callContext: circlet.platform.api.CallContext): java.util.ArrayList<circlet.client.api.ToggleableProjectFeaturePins> { val map = mutableListOf<circlet.client.api.ToggleableProjectFeaturePins>()
            for (i in 0 until arrayNode.size()) {
                map.add(circlet.client.api.impl.parseToggleableProjectFeaturePins(circlet.blogs.api.impl.JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]"), callContext))
            }
return java.util.ArrayList(map)
}
@kotlinx.coroutines.ExperimentalCoroutinesApi suspend fun parse_List_TutorialModification(arrayNode: com.fasterxml.jackson.databind.node.ArrayNode, callContext: circlet.platform.api.CallContext): java.util.ArrayList<circlet.client.api.TutorialModification> { val map = mutableListOf<circlet.client.api.TutorialModification>()
            for (i in 0 until arrayNode.size()) {
                map.add(circlet.client.api.impl.parseTutorialModification(circlet.blogs.api.impl.JsonRequestWrapper.getElementAt(arrayNode, i, "arrayNode[it]"), callContext))
            }
return java.util.ArrayList(map)
}
