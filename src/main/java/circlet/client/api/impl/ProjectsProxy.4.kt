package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.platform.api.CallContext
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObjectWrapper
import runtime.json.JsonValueBuilderContext
import runtime.json.objectMapper

// Each call runs through the decorator and posts a JSON body to the "Projects" service.
public open class ProjectsProxy(private val apiService: ApiService, private val apiDecorator: ApiDecorator) {
    public suspend fun listTags(): List<*> {
        return apiDecorator.decorate {
            // listTags takes no arguments, so the request body is an empty JSON object.
            val factory: JsonNodeFactory = JsonNodeFactory(false)
            var result: ObjectNode = factory.objectNode()
            var jsonContext: JsonBuilderContext = JsonBuilderContext(result, factory, objectMapper)
            var requestWrapper: JsonObjectWrapper = JsonObjectWrapper(result)
            // The response is parsed only by the callback, inside the decorator, so the parse runs
            // in the same decorated call as the request.
            apiService.callNotNullDefaults("Projects", "listTags", requestWrapper, true, { response: JsonElement, callContext: CallContext ->
                parseTags(response, callContext)
            })
        } 
    }
    
    public suspend fun memberProjects(member: ProfileIdentifier?): List<*> {
        return apiDecorator.decorate {
            val factory: JsonNodeFactory = JsonNodeFactory(false)
            val result: ObjectNode = factory.objectNode()
            // The "member" field context is created here, but nothing is written through its sink
            // directly; buildJsonObjectWrapper gets the sink, the member object and the outer
            // request together.
            var ctx: JsonValueBuilderContext = JsonBuilderContext(result, factory, objectMapper).field("member")
            var jsonObject: ObjectNode = ctx.nodeFactory.objectNode()
            var jsonContext: JsonBuilderContext = JsonBuilderContext(jsonObject, ctx.nodeFactory, ctx.mapper)
            var value: ProfileIdentifier? = member
            // A null member leaves jsonObject empty, and it is still passed on as the "member"
            // value.
            if (value != null) {
                value.applyProfileIdentifier(jsonContext, apiService.serializationRegistry)
            }
            var requestWrapper: JsonObjectWrapper = JsonRequestWrapper.buildJsonObjectWrapper(ctx.sink, jsonObject, result)
            apiService.callNotNullDefaults("Projects", "memberProjects", requestWrapper, true, { response: JsonElement, callContext: CallContext ->
                parseMemberProjects(response, callContext)
            })
        }
    }
    
    public suspend fun membersWithRights2(term: String?, meOnTop: Boolean, batchInfo: BatchInfo?, project: ProjectIdentifier?, rights: List<String>): Batch<*> {
        return apiDecorator.decorate {
            val factory: JsonNodeFactory = JsonNodeFactory(false)
            var result: ObjectNode = factory.objectNode()
            var jsonContext: JsonBuilderContext = JsonBuilderContext(result, factory, objectMapper)
            var batchInfoValue: BatchInfo?
            batchInfoValue = batchInfo
            // "batchInfo" is always sent as an object: when batchInfo is null the empty object is
            // still passed to the sink, so the key is present with no fields rather than absent.
            var batchInfoCtx: JsonValueBuilderContext = jsonContext.field("batchInfo")
            var batchInfoObject: ObjectNode = batchInfoCtx.nodeFactory.objectNode()
            var batchInfoContext: JsonBuilderContext = JsonBuilderContext(batchInfoObject, batchInfoCtx.nodeFactory, batchInfoCtx.mapper)
            batchInfoValue?.applyBatchInfo(batchInfoContext, apiService.serializationRegistry)
            var batchInfoSink = batchInfoCtx.sink
            batchInfoSink(batchInfoObject)
            var projectValue: ProjectIdentifier?
            projectValue = project
            // As with batchInfo, a null project still yields an empty "project" object in the
            // request.
            var projectCtx: JsonValueBuilderContext = jsonContext.field("project")
            var projectObject: ObjectNode = projectCtx.nodeFactory.objectNode()
            var projectContext: JsonBuilderContext = JsonBuilderContext(projectObject, projectCtx.nodeFactory, projectCtx.mapper)
            projectValue?.applyProjectIdentifier(projectContext, apiService.serializationRegistry)
            var projectSink = projectCtx.sink
            projectSink(projectObject)
            // The array is attached to the request first and filled afterwards.
            var rightsArray: ArrayNode = jsonContext.nodeFactory.arrayNode()
            // Because the array is already attached to the request, an empty rights list sends
            // "rights" as [] rather than omitting the key.
            result.set<JsonNode>("rights", rightsArray)
            var arrayBuilderContext: JsonArrayBuilderContext = JsonArrayBuilderContext(rightsArray, jsonContext.nodeFactory, jsonContext.mapper)
            for (right in rights) {
                arrayBuilderContext.addString(right)
            }
            // term may be null; the value is handed to putString as is, so whether the key is
            // written as null or skipped depends on putString.
            jsonContext.putString("term", term)
            // "meOnTop" is added last, then the request wrapper is built around result; fields
            // written to jsonContext after this call would not be covered by that step.
            var requestWrapper: JsonObjectWrapper = JsonRequestWrapper.addBooleanFieldAndWrap(meOnTop, jsonContext, "meOnTop", result)
            apiService.callNotNullDefaults("Projects", "membersWithRights2", requestWrapper, true, { response: JsonElement, callContext: CallContext ->
                parseMembersWithRights(response, callContext)
            })
        } 
    }
    
    /**
     * Same request shape as membersWithRights2, plus a "member" object; fields are written in a
     * different order, which changes only key order in the body.
     */
    public suspend fun participantsWithRights(project: ProjectIdentifier?, batchInfo: BatchInfo?, term: String?, rights: List<String>, meOnTop: Boolean, member: ProfileIdentifier?): Batch<*> {
        return apiDecorator.decorate {
            val factory: JsonNodeFactory = JsonNodeFactory(false)
            var result: ObjectNode = factory.objectNode()
            var jsonContext: JsonBuilderContext = JsonBuilderContext(result, factory, objectMapper)
            var projectCtx: JsonValueBuilderContext = jsonContext.field("project")
            var projectObject: ObjectNode = projectCtx.nodeFactory.objectNode()
            var projectContext: JsonBuilderContext = JsonBuilderContext(projectObject, projectCtx.nodeFactory, projectCtx.mapper)
            // Identifier fields here use each type's own apply method with the service's
            // serialization registry; a null argument skips that method and leaves an empty
            // object.
            project?.applyProjectIdentifier(projectContext, apiService.serializationRegistry)
            var projectSink = projectCtx.sink
            projectSink(projectObject)
            var batchInfoCtx: JsonValueBuilderContext = jsonContext.field("batchInfo")
            var batchInfoObject: ObjectNode = batchInfoCtx.nodeFactory.objectNode()
            var batchInfoContext: JsonBuilderContext = JsonBuilderContext(batchInfoObject, batchInfoCtx.nodeFactory, batchInfoCtx.mapper)
            batchInfo?.applyBatchInfo(batchInfoContext, apiService.serializationRegistry)
            var batchInfoSink = batchInfoCtx.sink
            batchInfoSink(batchInfoObject)
            // The member object is added after project and batchInfo; a null member sends an empty
            // object, as for the other two.
            var memberCtx: JsonValueBuilderContext = jsonContext.field("member")
            var memberObject: ObjectNode = memberCtx.nodeFactory.objectNode()
            var memberContext: JsonBuilderContext = JsonBuilderContext(memberObject, memberCtx.nodeFactory, memberCtx.mapper)
            member?.applyProfileIdentifier(memberContext, apiService.serializationRegistry)
            var memberSink = memberCtx.sink
            memberSink(memberObject)
            var rightsArray: ArrayNode = jsonContext.nodeFactory.arrayNode()
            // Attached before filling, as in membersWithRights2, so an empty list sends [].
            result.set<JsonNode>("rights", rightsArray)
            var arrayBuilderContext: JsonArrayBuilderContext = JsonArrayBuilderContext(rightsArray, jsonContext.nodeFactory, jsonContext.mapper)
            for (right in rights) {
                arrayBuilderContext.addString(right)
            }
            jsonContext.putString("term", term)
            var requestWrapper: JsonObjectWrapper = JsonRequestWrapper.addBooleanFieldAndWrap(meOnTop, jsonContext, "meOnTop", result)
            apiService.callNotNullDefaults("Projects", "participantsWithRights", requestWrapper, true, { response: JsonElement, callContext: CallContext ->
                parseParticipantsWithRights(response, callContext)
            })
        }
    }
}
