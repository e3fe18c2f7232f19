/*
 * Builds JSON request bodies for calls in the "Boards" group and sends them through the
 * ApiService, each inside the decorator's decorate block. Each method starts a root ObjectNode
 * with a JsonBuilderContext and writes one field per value through a child context. It then passes
 * the last field, or the root context, to a wrapper helper, whose result goes to service.call with
 * the method name and true. Identifiers are serialized with the service's serializationRegistry.
 * The class holds no state beyond the service and decorator it is built with.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.ProfileHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.IssueIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.planning.BacklogIdentifier
import circlet.planning.BoardIdentifier
import circlet.planning.Boards
import circlet.planning.SprintIdentifier
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

class BoardsProxy (
    private val service : ApiService,
    private val decorator : Boards.Decorator
){
/**
 * Sends "addIssueToBoard" with an "issue" object and a "board" object, built from the local values
 * declared below.
 */
suspend fun addIssueToBoard() {
val issue : IssueIdentifier? = null
val board : BoardIdentifier? = null
decorator.decorate {
val _factory =
ProfileHelpers.newNodeFactory(Unit, 0)
val _root_ =
ObjectNode(_factory)
val _root_mapper = objectMapper
val _root_context =
JsonBuilderContext(_root_, _factory, _root_mapper)
// Each field gets its own child context from the root and a fresh object node from that context's
// factory, so the identifier is written into this node and not into the root.
val `issue$context` =
_root_context.field("issue")
val `issue$context_n__factory` =
`issue$context`.nodeFactory
val `issue$context_n__v` =
`issue$context_n__factory`.newObjectNode<ObjectNode>()
val `issue$context_n__vContext` =
JsonBuilderContext(`issue$context_n__v`, `issue$context_n__factory`, `issue$context`.mapper)
val `issue$tmp0` = (issue)
// A null identifier skips serialization, so the field still gets an object node, but nothing is
// written into it.
if (`issue$tmp0` != null) {
serializeIssueIdentifier(`issue$tmp0`, `issue$context_n__vContext`, service.serializationRegistry)
}
// sink attaches the finished issue node to the root's "issue" field. The last field is not sunk
// here; it goes to the wrapper instead.
`issue$context`.sink(`issue$context_n__v`)
val `board$context` =
_root_context.field("board")
val `board$context_n__factory` =
`board$context`.nodeFactory
val `board$context_n__v` =
`board$context_n__factory`.newObjectNode<ObjectNode>()
val `board$context_n__vContext` =
JsonBuilderContext(`board$context_n__v`, `board$context_n__factory`, `board$context`.mapper)
val `board$tmp0` = (board)
if (`board$tmp0` != null) {
serializeBoardIdentifier(`board$tmp0`, `board$context_n__vContext`, service.serializationRegistry)
}
// The wrapper receives the board field's sink, its node and the root, so attaching the last field
// and wrapping the body happen in one step.
val _wrapper_ = JsonRequestWrapper.buildJsonObjectWrapper(`board$context`.sink, `board$context_n__v`, _root_)
// The result type is Unit, so nothing is read back from the call.
service.call<Unit>("Boards", "addIssueToBoard", _wrapper_, true)
}
}

/**
 * Same layout as addIssueToBoard, but with caller-supplied values. Either argument may be null,
 * which leaves its field's object node empty.
 */
suspend fun addIssueToSprint(issue : IssueIdentifier?, sprint : SprintIdentifier?) {
decorator.decorate {
val _factory =
ProfileHelpers.newNodeFactory(Unit, 0)
val _root_ =
ObjectNode(_factory)
val _root_mapper = objectMapper
val _root_context =
JsonBuilderContext(_root_, _factory, _root_mapper)
val `issue$context` =
_root_context.field("issue")
val `issue$context_n__factory` =
`issue$context`.nodeFactory
val `issue$context_n__v` =
`issue$context_n__factory`.newObjectNode<ObjectNode>()
val `issue$context_n__vContext` =
JsonBuilderContext(`issue$context_n__v`, `issue$context_n__factory`, `issue$context`.mapper)
val `issue$tmp0` = (issue)
if (`issue$tmp0` != null) {
serializeIssueIdentifier(`issue$tmp0`, `issue$context_n__vContext`, service.serializationRegistry)
}
`issue$context`.sink(`issue$context_n__v`)
val `sprint$context` =
_root_context.field("sprint")
val `sprint$context_n__factory` =
`sprint$context`.nodeFactory
val `sprint$context_n__v` =
`sprint$context_n__factory`.newObjectNode<ObjectNode>()
val `sprint$context_n__vContext` =
JsonBuilderContext(`sprint$context_n__v`, `sprint$context_n__factory`, `sprint$context`.mapper)
val `sprint$tmp0` = (sprint)
if (`sprint$tmp0` != null) {
serializeSprintIdentifier(`sprint$tmp0`, `sprint$context_n__vContext`, service.serializationRegistry)
}
// The sprint field is the last one, so its sink is handed to the wrapper rather than called here.
val _wrapper_ = JsonRequestWrapper.buildJsonObjectWrapper(`sprint$context`.sink, `sprint$context_n__v`, _root_)
service.call<Unit>("Boards", "addIssueToSprint", _wrapper_, true)
}
}

/**
 * The issue object is built as in the methods above. The swimlane string is written as a plain
 * field by putObjectWrapper, which also wraps the root.
 */
suspend fun addIssueToSwimlane() {
val swimlane : String? = null
val issue : IssueIdentifier? = null
decorator.decorate {
val _factory =
ProfileHelpers.newNodeFactory(Unit, 0)
val _root_ =
ObjectNode(_factory)
val _root_mapper = objectMapper
val _root_context =
JsonBuilderContext(_root_, _factory, _root_mapper)
val `issue$context` =
_root_context.field("issue")
val `issue$context_n__factory` =
`issue$context`.nodeFactory
val `issue$context_n__v` =
`issue$context_n__factory`.newObjectNode<ObjectNode>()
val `issue$context_n__vContext` =
JsonBuilderContext(`issue$context_n__v`, `issue$context_n__factory`, `issue$context`.mapper)
val `issue$tmp0` = (issue)
if (`issue$tmp0` != null) {
serializeIssueIdentifier(`issue$tmp0`, `issue$context_n__vContext`, service.serializationRegistry)
}
`issue$context`.sink(`issue$context_n__v`)
val _wrapper_ = ProfileHelpers.putObjectWrapper(_root_context, "swimlane", swimlane, _root_)
service.call<Unit>("Boards", "addIssueToSwimlane", _wrapper_, true)
}
}

suspend fun addIssuesToBacklogs() {
val notifySubscribers : Boolean = false
val project : ProjectIdentifier? = null
val issues : List<IssueIdentifier> = listOf()
val backlogs : List<BacklogIdentifier> = listOf()
decorator.decorate {
// The flag check runs inside the decorator before any node is built.
requireApiFlag(Boards.Flags.Backlog, service)
// Unlike the other methods, this one uses a plain Jackson JsonNodeFactory. The false argument
// turns off exact BigDecimal handling.
val _factory =
JsonNodeFactory(false)
val _root_ =
ObjectNode(_factory)
val _root_mapper = objectMapper
val _root_context =
JsonBuilderContext(_root_, _factory, _root_mapper)
val `project$context` =
_root_context.field("project")
val `project$context_n__factory` =
`project$context`.nodeFactory
val `project$context_n__v` =
`project$context_n__factory`.newObjectNode<ObjectNode>()
val `project$context_n__vContext` =
JsonBuilderContext(`project$context_n__v`, `project$context_n__factory`, `project$context`.mapper)
val `project$tmp0` = (project)
if (`project$tmp0` != null) {
serializeProjectIdentifier(`project$tmp0`, `project$context_n__vContext`, service.serializationRegistry)
}
// Only the project field is an object. Issues and backlogs become arrays set directly on the root.
`project$context`.sink(`project$context_n__v`)
val `issues$tmp0` = (issues)
val `issues$context_n__factory` =
_root_context.nodeFactory
val `issues$context_n__v` =
`issues$context_n__factory`.newArrayNode<ArrayNode>()
// The empty array is attached to the root before it is filled. Jackson keeps the node by
// reference, so items added in the loop appear in the body. An empty list leaves "issues" as [].
_root_.set("issues", `issues$context_n__v`)
val `issues$context_n__v_mapper` =
_root_context.mapper
val `issues$tmp1` =
JsonArrayBuilderContext(`issues$context_n__v`, `issues$context_n__factory`, `issues$context_n__v_mapper`)
// List elements are non-null, so each one is serialized without a check. newItem gives a slot
// context, and sink appends the element's object. Two issues give an array of two objects in list
// order.
for (`issues$item` in `issues$tmp0`) {
val `issues$tmp2` =
`issues$tmp1`.newItem()
val `issues$value$context_n__factory` =
`issues$tmp2`.nodeFactory
val `issues$value$context_n__v` =
`issues$value$context_n__factory`.newObjectNode<ObjectNode>()
val `issues$value$context_n__vContext` =
JsonBuilderContext(`issues$value$context_n__v`, `issues$value$context_n__factory`, `issues$tmp2`.mapper)
val `issues$value$tmp3` = (`issues$item`)
serializeIssueIdentifier(`issues$value$tmp3`, `issues$value$context_n__vContext`, service.serializationRegistry)
`issues$tmp2`.sink(`issues$value$context_n__v`)
}
val `backlogs$context_n__factory` =
_root_context.nodeFactory
val `backlogs$context_n__v` =
`backlogs$context_n__factory`.newArrayNode<ArrayNode>()
_root_.set("backlogs", `backlogs$context_n__v`)
val `backlogs$context_n__v_mapper` =
_root_context.mapper
val `backlogs$tmp0` =
JsonArrayBuilderContext(`backlogs$context_n__v`, `backlogs$context_n__factory`, `backlogs$context_n__v_mapper`)
// Same array pattern for backlogs, iterating the list itself rather than a temporary.
for (`backlogs$item` in backlogs) {
val `backlogs$tmp1` =
`backlogs$tmp0`.newItem()
val `backlogs$value$context_n__factory` =
`backlogs$tmp1`.nodeFactory
val `backlogs$value$context_n__v` =
`backlogs$value$context_n__factory`.newObjectNode<ObjectNode>()
val `backlogs$value$context_n__vContext` =
JsonBuilderContext(`backlogs$value$context_n__v`, `backlogs$value$context_n__factory`, `backlogs$tmp1`.mapper)
val `backlogs$value$tmp2` = (`backlogs$item`)
serializeBacklogIdentifier(`backlogs$value$tmp2`, `backlogs$value$context_n__vContext`, service.serializationRegistry)
`backlogs$tmp1`.sink(`backlogs$value$context_n__v`)
}
// Adds the boolean under "notifySubscribers" and wraps the root in one call. The arrays are
// already in place by this point.
val _wrapper_ = JsonRequestWrapper.addBooleanFieldAndWrap(notifySubscribers, _root_context, "notifySubscribers", _root_)
service.call<Unit>("Boards", "addIssuesToBacklogs", _wrapper_, true)
}
}


}
