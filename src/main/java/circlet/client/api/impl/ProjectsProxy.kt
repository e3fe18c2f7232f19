/*
 * Implements the Projects API on the client by turning each call into a JSON request body and
 * sending it through ApiService under the service name "Projects", with a remote method name and a
 * response parser. Most methods run their work inside apiDecorator.decorate, and the rest delegate
 * to one that does, so the decorator set given at construction wraps every request. Bodies are
 * built in two styles: the jsonObject builder, or by hand from Jackson ObjectNode and ArrayNode
 * trees whose nested objects are filled through a JsonBuilderContext and attached through a field
 * sink or setter before the root is wrapped. Constructing a proxy registers the API with the
 * transport, and the top-level functions below all construct it with ProjectsApiDecorators.
 */
package circlet.client.api.impl

import circlet.stickers.api.impl.writeBatchInfo
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.platform.client.ApiService
import runtime.json.JsonObjectWrapper
import runtime.json.jsonObject
import circlet.client.api.ProjectKey
import circlet.platform.api.KOption
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.platform.api.CallContext
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonValueBuilderContext
import runtime.json.objectMapper
import circlet.platform.client.ApiDecorator
import com.fasterxml.jackson.databind.JsonNode
import com.fasterxml.jackson.databind.node.ArrayNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonArrayBuilderContext
import circlet.client.api.ProjectSidebarItem
import circlet.client.api.Projects
import circlet.platform.client.ApiDecoratorCollection
import circlet.client.api.PR_Project
import circlet.client.api.PR_ProfileWithParticipation
import circlet.client.api.PR_ProjectComplete
import circlet.client.api.ProjectForProfilePage
import circlet.platform.api.Ref
import circlet.platform.client.circlet.platform.client.requireApiFlag
import circlet.client.api.TD_MemberProfile
import circlet.client.api.TD_Team
import circlet.platform.client.resolveOrFetch
import java.io.Serializable
import java.util.ArrayList
import runtime.json.JsonArray
import runtime.json.asText
import runtime.json.asValue
import runtime.json.elements

/**
 * apiService supplies the serialization registry, the transport and the call methods used
 * throughout; apiDecorator defaults to ProjectsApiDecorators, which is also what every factory
 * function below passes.
 */
class ProjectsProxy(val apiService: ApiService, val apiDecorator: ProjectsApiDecorators = ProjectsApiDecorators) : Projects {
    /**
     * Sends {"project": {...}, "profile": {...}} to the remote method "addCollaboratorsProfile",
     * and the result is not returned.
     */
    suspend fun addCollaboratorsProfile(
        project: ProjectIdentifier?,
        profile: ProfileIdentifier?
    ): Unit =
        apiDecorator.decorate {
            // Both keys are always written; a null argument leaves its object empty, so a null
            // profile still sends "profile": {} rather than omitting the key.
            val body = jsonObject {
                putObject("project") {
                    if (project != null) serializeProjectIdentifier(project, this, apiService.serializationRegistry)
                }
                putObject("profile") {
                    if (profile != null) serializeProfileIdentifier(profile, this, apiService.serializationRegistry)
                }
            }
            // Like every request built in this class, the call passes true as its fourth argument.
            apiService.call("Projects", "addCollaboratorsProfile", body, true)
        }

    /**
     * The team goes as a plain string next to the project object, for example {"project": {...},
     * "teamId": "t1"}, with no nested team object.
     */
    suspend fun addCollaboratorsTeam(
        project: ProjectIdentifier?,
        teamId: String
    ): Unit =
        apiDecorator.decorate {
            val body = jsonObject {
                putObject("project") {
                    if (project != null) serializeProjectIdentifier(project, this, apiService.serializationRegistry)
                }
                putString("teamId", teamId)
            }
            apiService.call("Projects", "addCollaboratorsTeam", body, true)
        }

    /**
     * Same body shape and null handling as addCollaboratorsProfile; only the remote method name
     * differs.
     */
    suspend fun addAdminProfile(
        project: ProjectIdentifier?,
        profile: ProfileIdentifier?
    ): Unit =
        apiDecorator.decorate {
            val body = jsonObject {
                putObject("project") {
                    if (project != null) serializeProjectIdentifier(project, this, apiService.serializationRegistry)
                }
                putObject("profile") {
                    if (profile != null) serializeProfileIdentifier(profile, this, apiService.serializationRegistry)
                }
            }
            apiService.call("Projects", "addAdminProfile", body, true)
        }

    /**
     * Same body shape as addCollaboratorsTeam, sent to "addAdminTeam".
     */
    suspend fun addAdminTeam(
        project: ProjectIdentifier?,
        teamId: String
    ): Unit =
        apiDecorator.decorate {
            val body = jsonObject {
                putObject("project") {
                    if (project != null) serializeProjectIdentifier(project, this, apiService.serializationRegistry)
                }
                putString("teamId", teamId)
            }
            apiService.call("Projects", "addAdminTeam", body, true)
        }

    /**
     * Builds the request by constructing EditProjectLambda with the decorator's receiver and all
     * seven arguments, then invoking it with Unit; the edited project or null comes from that
     * lambda.
     */
    suspend fun editProject(key: ProjectKey?, name: String?, description: String?, isPrivate: Boolean?,
                            tags: List<String>?, identifier: ProjectIdentifier?, icon: KOption<String>?): circlet.client.api.CProject? =
        apiDecorator.decorate { EditProjectLambda(this, key, name, description, isPrivate, tags, identifier, icon)(Unit) }

    /**
     * The result comes from GetAdminsLambda, constructed with the decorator's receiver and null,
     * then invoked with Unit.
     */
    suspend fun getAdmins(): List<circlet.client.api.CMemberProfile> =
        apiDecorator.decorate { GetAdminsLambda(this, null)(Unit) }

    /**
     * Built the same way as getAdmins, through GetCollaboratorsLambda with null as its second
     * argument.
     */
    suspend fun getCollaborators(): List<circlet.client.api.CMemberProfile> =
        apiDecorator.decorate { GetCollaboratorsLambda(this, null)(Unit) }

    /**
     * Sends an empty "project" object, as getAdmins and getCollaborators do.
     */
    suspend fun getCollaboratorsProfiles(): List<circlet.client.api.CMemberProfile> =
        apiDecorator.decorate {
            // parseRecordList gets the response node, the call context and the type name
            // "TD_MemberProfile", and its list is the result.
            apiService.call("Projects", "getCollaboratorsProfiles", jsonObject { putObject("project") { } }, true) { node, c ->
                parseRecordList<circlet.client.api.CMemberProfile>(node, c, "TD_MemberProfile")
            }
        }

    /**
     * Builds the body by hand: a root ObjectNode, a value context for its "project" field, and a
     * new ObjectNode from that context's factory; buildJsonObjectWrapper receives the field's
     * sink, the field node and the root, and the wrapper it returns is what gets sent.
     */
    suspend fun getCollaboratorsTeams(): List<TD_Team> = apiDecorator.decorate<List<TD_Team>> request@ {
        // No project is sent, so the "project" object stays empty
        val factory: JsonNodeFactory = objectMapper.nodeFactory
        val node = ObjectNode(factory)
        val context: JsonValueBuilderContext = JsonBuilderContext(node, factory, objectMapper).field("project")
        val projectNode = ObjectNode(context.factory)
        val wrapper = JsonRequestWrapper.buildJsonObjectWrapper(context.sink, projectNode, node)
        // The labeled return hands the list from parseTeamList out of the decorate block;
        // callNotNull gets null as its fifth argument.
        return@request this@ProjectsProxy.apiService.callNotNull( "Projects", "getCollaboratorsTeams", wrapper, true, null, { x: JsonElement, ctx: CallContext -> parseTeamList(x, ctx) })
    }

    /**
     * Built exactly like getCollaboratorsTeams; only the remote method name and the parser,
     * parseProfileList, differ.
     */
    suspend fun getGuestProfiles(): List<ProfileIdentifier> = apiDecorator.decorate<List<ProfileIdentifier>> request@ {
        // No project is sent, so the "project" object stays empty
        val factory: JsonNodeFactory = objectMapper.nodeFactory
        val node = ObjectNode(factory)
        val context: JsonValueBuilderContext = JsonBuilderContext(node, factory, objectMapper).field("project")
        val projectNode = ObjectNode(context.factory)
        val wrapper = JsonRequestWrapper.buildJsonObjectWrapper(context.sink, projectNode, node)
        return@request this@ProjectsProxy.apiService.callNotNull( "Projects", "getGuestProfiles", wrapper, true, null, { x: JsonElement, ctx: CallContext -> parseProfileList(x, ctx) })
    }

    /**
     * Unlike the two calls above, this one sends an empty object, so no "project" field is built
     * at all.
     */
    suspend fun getMembersAvailabilityStats(): List<Any?> = apiDecorator.decorate<List<Any?>> request@ {
        // parseRecordList is given null instead of a type name, and the declared element type is
        // Any?.
        return@request this@ProjectsProxy.apiService.callNotNull( "Projects", "getMembersAvailabilityStats", jsonObject { }, true, null, { x: JsonElement, ctx: CallContext -> parseRecordList<Any?>(x, ctx, null) })
    }

    /**
     * The body is a root object with no fields; the response must be a JsonArray, because any
     * other element makes the cast throw ClassCastException, and each element is read as a text
     * value, so the list holds strings even though it is typed List<*>.
     */
    public suspend fun listTags(): List<*> {
        return apiDecorator.decorate {
            // The false argument is Jackson's bigDecimalExact setting for the node factory.
            val factory: JsonNodeFactory = JsonNodeFactory(false)
            var result: ObjectNode = factory.objectNode()
            var jsonContext: JsonBuilderContext = JsonBuilderContext(result, factory, objectMapper)
            var requestWrapper: JsonObjectWrapper = JsonObjectWrapper(result)
            apiService.callNotNull("Projects", "listTags", requestWrapper, true, null, { response: JsonElement, callContext: CallContext ->
                (response as JsonArray).elements().map { it.asValue().asText() }
            })
        } 
    }

    /**
     * Sends {"member": {...}} to "memberProjects" and parses the response as a list of refs of
     * type "PR_Project"; getProjectsForMe calls the same remote method but parses the response
     * differently.
     */
    public suspend fun memberProjects(member: ProfileIdentifier?): List<*> {
        return apiDecorator.decorate {
            val factory: JsonNodeFactory = JsonNodeFactory(false)
            val result: ObjectNode = factory.objectNode()
            // field("member") yields a value context whose factory, mapper and sink are used to
            // build the nested member node and hand it to the request wrapper.
            var ctx: JsonValueBuilderContext = JsonBuilderContext(result, factory, objectMapper).field("member")
            var jsonObject: ObjectNode = ctx.factory.objectNode()
            var jsonContext: JsonBuilderContext = JsonBuilderContext(jsonObject, ctx.factory, ctx.mapper)
            var value: ProfileIdentifier? = member
            // A null member is not serialized, so the member node stays empty.
            if (value != null) {
                serializeProfileIdentifier(value, jsonContext, apiService.serializationRegistry)
            }
            // The sink is not invoked here; the sink, the nested node and the root all go to
            // buildJsonObjectWrapper, whose wrapper is the body.
            var requestWrapper: JsonObjectWrapper = JsonRequestWrapper.buildJsonObjectWrapper(ctx.sink, jsonObject, result)
            apiService.callNotNull("Projects", "memberProjects", requestWrapper, true, null, { response: JsonElement, callContext: CallContext ->
                parseRefList<PR_Project>(response, callContext, "PR_Project")
            })
        }
    }

    /**
     * Builds a body with the keys batchInfo, project, rights, term and meOnTop, in that order, and
     * parses the response with parseAnyBatch.
     */
    public suspend fun membersWithRights2(term: String?, meOnTop: Boolean, batchInfo: BatchInfo?, project: ProjectIdentifier?, rights: List<String>): Batch<*> {
        return apiDecorator.decorate {
            val factory: JsonNodeFactory = JsonNodeFactory(false)
            var result: ObjectNode = factory.objectNode()
            var jsonContext: JsonBuilderContext = JsonBuilderContext(result, factory, objectMapper)
            var batchInfoValue: BatchInfo?
            batchInfoValue = batchInfo
            var batchInfoCtx: JsonValueBuilderContext = jsonContext.field("batchInfo")
            var batchInfoObject: ObjectNode = batchInfoCtx.factory.objectNode()
            var batchInfoContext: JsonBuilderContext = JsonBuilderContext(batchInfoObject, batchInfoCtx.factory, batchInfoCtx.mapper)
            // writeBatchInfo runs only for a non-null batchInfo, but the sink below is invoked
            // either way, so a null batchInfo still sends "batchInfo": {}.
            batchInfoValue?.let { writeBatchInfo(it, batchInfoContext, apiService.serializationRegistry) }
            var batchInfoSink = batchInfoCtx.sink
            batchInfoSink(batchInfoObject)
            var projectValue: ProjectIdentifier?
            projectValue = project
            var projectCtx: JsonValueBuilderContext = jsonContext.field("project")
            var projectObject: ObjectNode = projectCtx.factory.objectNode()
            var projectContext: JsonBuilderContext = JsonBuilderContext(projectObject, projectCtx.factory, projectCtx.mapper)
            // The same rule as batchInfo: a null project sends "project": {}.
            projectValue?.let { serializeProjectIdentifier(it, projectContext, apiService.serializationRegistry) }
            var projectSink = projectCtx.sink
            projectSink(projectObject)
            // The array is attached to the request first and filled afterwards.
            var rightsArray: ArrayNode = jsonContext.factory.arrayNode()
            // Jackson's set stores the node itself, not a copy, so strings added through
            // arrayBuilderContext after this line still reach the body.
            result.set<JsonNode>("rights", rightsArray)
            var arrayBuilderContext: JsonArrayBuilderContext = JsonArrayBuilderContext(rightsArray, jsonContext.factory, jsonContext.mapper)
            // One string is added per right, in list order; an empty list sends "rights": [].
            for (right in rights) {
                arrayBuilderContext.addString(right)
            }
            jsonContext.putString("term", term)
            // addBooleanFieldAndWrap receives meOnTop, the root context, the key "meOnTop" and the
            // root node, and its wrapper is the body sent below.
            var requestWrapper: JsonObjectWrapper = JsonRequestWrapper.addBooleanFieldAndWrap(meOnTop, jsonContext, "meOnTop", result)
            apiService.callNotNull("Projects", "membersWithRights2", requestWrapper, true, null, { response: JsonElement, callContext: CallContext ->
                parseAnyBatch(response, callContext)
            })
        } 
    }

    /**
     * Same construction as membersWithRights2 with one more nested object; the fields are written
     * in the order project, batchInfo, member, rights, term, meOnTop, and each null identifier or
     * batchInfo sends an empty object under its key.
     */
    public suspend fun participantsWithRights(project: ProjectIdentifier?, batchInfo: BatchInfo?, term: String?, rights: List<String>, meOnTop: Boolean, member: ProfileIdentifier?): Batch<*> {
        return apiDecorator.decorate {
            val factory: JsonNodeFactory = JsonNodeFactory(false)
            var result: ObjectNode = factory.objectNode()
            var jsonContext: JsonBuilderContext = JsonBuilderContext(result, factory, objectMapper)
            var projectCtx: JsonValueBuilderContext = jsonContext.field("project")
            var projectObject: ObjectNode = projectCtx.factory.objectNode()
            var projectContext: JsonBuilderContext = JsonBuilderContext(projectObject, projectCtx.factory, projectCtx.mapper)
            project?.let { serializeProjectIdentifier(it, projectContext, apiService.serializationRegistry) }
            var projectSink = projectCtx.sink
            projectSink(projectObject)
            var batchInfoCtx: JsonValueBuilderContext = jsonContext.field("batchInfo")
            var batchInfoObject: ObjectNode = batchInfoCtx.factory.objectNode()
            var batchInfoContext: JsonBuilderContext = JsonBuilderContext(batchInfoObject, batchInfoCtx.factory, batchInfoCtx.mapper)
            batchInfo?.let { writeBatchInfo(it, batchInfoContext, apiService.serializationRegistry) }
            var batchInfoSink = batchInfoCtx.sink
            batchInfoSink(batchInfoObject)
            var memberCtx: JsonValueBuilderContext = jsonContext.field("member")
            var memberObject: ObjectNode = memberCtx.factory.objectNode()
            var memberContext: JsonBuilderContext = JsonBuilderContext(memberObject, memberCtx.factory, memberCtx.mapper)
            // A null member serializes nothing, so "member": {} is sent.
            member?.let { serializeProfileIdentifier(it, memberContext, apiService.serializationRegistry) }
            var memberSink = memberCtx.sink
            memberSink(memberObject)
            var rightsArray: ArrayNode = jsonContext.factory.arrayNode()
            // The array is attached before it is filled, which works because set keeps a reference
            // to the same ArrayNode.
            result.set<JsonNode>("rights", rightsArray)
            var arrayBuilderContext: JsonArrayBuilderContext = JsonArrayBuilderContext(rightsArray, jsonContext.factory, jsonContext.mapper)
            for (right in rights) {
                arrayBuilderContext.addString(right)
            }
            jsonContext.putString("term", term)
            var requestWrapper: JsonObjectWrapper = JsonRequestWrapper.addBooleanFieldAndWrap(meOnTop, jsonContext, "meOnTop", result)
            apiService.callNotNull("Projects", "participantsWithRights", requestWrapper, true, null, { response: JsonElement, callContext: CallContext ->
                parseAnyBatch(response, callContext)
            })
        }
    }

    /**
     * Both the "project" and "profile" keys are always sent, empty when their argument is null,
     * and the remote result is discarded.
     */
    override suspend fun removeGuestProfile(projectIdentifier: ProjectIdentifier?, profileIdentifier: ProfileIdentifier?) {
        apiDecorator.decorate {
            val body = jsonObject {
                    putObject("project") {
                        if (projectIdentifier != null) {
                            serializeProjectIdentifier(projectIdentifier, this, apiService.serializationRegistry)
                        }
                    }
                    putObject("profile") {
                        if (profileIdentifier != null) {
                            serializeProfileIdentifier(profileIdentifier, this, apiService.serializationRegistry)
                        }
                    }
            }
            apiService.call("Projects", "removeGuestProfile", body, true)
            // The trailing Unit makes the decorated block yield Unit whatever apiService.call
            // returns.
            Unit
        }
    }

    /**
     * Sends the project, a "settings" array with one object per sidebar item in list order, and
     * optionally a "configurationSettings" array; for two sidebar items and null
     * configurationItems the body is {"project": {...}, "settings": [{...}, {...}]}.
     */
    override suspend fun setProfileProjectSidebarSettings(sidebarItems: List<ProjectSidebarItem>, projectIdentifier: ProjectIdentifier?, configurationItems: List<ProjectSidebarItem>?) {
        apiDecorator.decorate {
            val body = jsonObject {
                    putObject("project") {
                        if (projectIdentifier != null) {
                            serializeProjectIdentifier(projectIdentifier, this, apiService.serializationRegistry)
                        }
                    }
                    putArray("settings") { for (sidebarItemsIt in sidebarItems)
                        addObject {
                            serializeProjectSidebarItem(sidebarItemsIt, this, apiService.serializationRegistry)
                        }
                    }
                // A null configurationItems omits "configurationSettings" entirely, while an empty
                // list sends it as [].
                if (configurationItems != null) {
                    putArray("configurationSettings") { for (sidebarItemsIt in configurationItems)
                        addObject {
                            serializeProjectSidebarItem(sidebarItemsIt, this, apiService.serializationRegistry)
                        }
                    }
                }
            }
            apiService.call("Projects", "setProfileProjectSidebarSettings", body, true)
            Unit
        }
    }

    /**
     * Sends {"tag": tag} to "trackTagAccess" and returns nothing.
     */
    override suspend fun trackTagAccess(tag: String) {
        apiDecorator.decorate {
            val body = jsonObject {
                // The tag goes as a plain string rather than a nested object.
                putString("tag", tag)
            }
            apiService.call("Projects", "trackTagAccess", body, true)
            Unit
        }
    }

    /**
     * Sends only the project object; a null identifier sends "project": {}.
     */
    override suspend fun requestAccessToProject(projectIdentifier: ProjectIdentifier?) {
        apiDecorator.decorate {
            val body = jsonObject {
                    putObject("project") {
                        if (projectIdentifier != null) {
                            serializeProjectIdentifier(projectIdentifier, this, apiService.serializationRegistry)
                        }
                    }
            }
            apiService.call("Projects", "requestAccessToProject", body, true)
            Unit
        }
    }

    /**
     * The init block runs once for each constructed proxy, so each factory call below registers
     * the API again.
     */
    init {
        // Registers the "Projects" API together with its interface hash
        apiService.transport.registerApi("Projects", "856cbda0d65f4ba12f981d058a65c3ad749f74d5")
    }


    /**
     * Sends {"project": {...}} to the remote method "getProject" and parses the answer with
     * parseRef under "PR_Project"; it goes through call, not callNotNull, and the declared result
     * is nullable.
     */
    override suspend fun getProjectRef(identifier: ProjectIdentifier): Ref<PR_Project>? {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val projectContext = JsonBuilderContext(node, factory, objectMapper).field("project")
            val projectFactory = projectContext.factory
            val projectNode = ObjectNode(projectFactory)
            val identifierContext = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
            if (identifier != null) {
                serializeProjectIdentifier(identifier, identifierContext, apiService.serializationRegistry)
            }
            // Invoking the field's sink after serialization hands the filled project node to the
            // root under "project".
            projectContext.sink.invoke(projectNode)
            val wrapper = JsonObjectWrapper(node)
            apiService.call("Projects", "getProject", wrapper, true, null, { json, context -> parseRef<PR_Project>(json, context, "PR_Project") })
        }
    }


    /**
     * Sends batchInfo always and term, tag and starred only when non-null, to the remote method
     * "projectsBatch"; the response is parsed as a batch of refs of type "PR_Project".
     */
    override suspend fun findProjects(
        batchInfo: BatchInfo,
        term: String?,
        tag: String?,
        starred: Boolean?
    ): Batch<Ref<PR_Project>>? {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val batchInfoContext = context.field("batchInfo")
            val batchInfoFactory = batchInfoContext.factory
            val batchInfoNode = ObjectNode(batchInfoFactory)
            val infoContext = JsonBuilderContext(batchInfoNode, batchInfoFactory, batchInfoContext.mapper)
            if (batchInfo != null) {
                writeBatchInfo(batchInfo, infoContext, apiService.serializationRegistry)
            }
            batchInfoContext.sink.invoke(batchInfoNode)
            // Null optional filters are left out rather than sent as null: term "api", tag null
            // and starred true give the keys batchInfo, term and starred only.
            term?.let { context.putString("term", it) }
            tag?.let { context.putString("tag", it) }
            starred?.let { context.putBoolean("starred", it) }
            val wrapper = JsonObjectWrapper(node)
            apiService.call("Projects", "projectsBatch", wrapper, true, null, { json, context -> parseRefBatch<PR_Project>(json, context, "PR_Project") })
        }
    }



    /**
     * Sends {"projects": [...]} with one serialized identifier per element to "completeProjects",
     * and the response is parsed as a list whose elements may be null.
     */
    override suspend fun getProjectsComplete(identifiers: List<ProjectIdentifier>): List<PR_ProjectComplete?> {
        return apiDecorator.decorate {
            // The API flag check comes first, before any body is built or sent.
            requireApiFlag(Projects.Flags.BatchProjectCompleteQuerying, apiService)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val arrayFactory = context.factory
            val arrayNode = ArrayNode(arrayFactory)
            // Jackson's replace stores the array node by reference, so elements set through
            // arrayContext afterwards appear in the body.
            context.node.replace("projects", arrayNode)
            val arrayContext = JsonArrayBuilderContext(arrayNode, arrayFactory, context.mapper)
            for (identifier in identifiers) {
                // Each identifier gets its own element context; the element node is filled first
                // and only then passed to the setter, so three identifiers give three elements in
                // input order.
                val elementContext = arrayContext.newElement()
                val elementFactory = elementContext.factory
                val elementNode = ObjectNode(elementFactory)
                serializeProjectIdentifier(identifier, JsonBuilderContext(elementNode, elementFactory, elementContext.mapper), apiService.serializationRegistry)
                elementContext.setter.invoke(elementNode)
            }
            val wrapper = JsonObjectWrapper(node)
            apiService.callNotNull("Projects", "completeProjects", wrapper, true, null) { json, context -> parseRecordList<PR_ProjectComplete?>(json, context, "PR_ProjectComplete") }
        }
    }


    /**
     * Single-project form of getProjectsComplete: it sends {"project": {...}} to
     * "completeProject", does no flag check, and parses one record with parseRecord.
     */
    override suspend fun getProjectComplete(identifier: ProjectIdentifier): PR_ProjectComplete {
        return apiDecorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val projectContext = JsonBuilderContext(node, factory, objectMapper).field("project")
            val projectFactory = projectContext.factory
            val projectNode = ObjectNode(projectFactory)
            val identifierContext = JsonBuilderContext(projectNode, projectFactory, projectContext.mapper)
            if (identifier != null) {
                serializeProjectIdentifier(identifier, identifierContext, apiService.serializationRegistry)
            }
            projectContext.sink.invoke(projectNode)
            val wrapper = JsonObjectWrapper(node)
            apiService.callNotNull("Projects", "completeProject", wrapper, true, null) { json, context -> parseRecord<PR_ProjectComplete>(json, context, "PR_ProjectComplete") }
        }
    }

    /**
     * Reuses getProjectRef and resolves the ref with resolveOrFetch; when getProjectRef returns
     * null the safe call yields null without resolving anything.
     */
    override suspend fun getProjectById(id: ProjectIdentifier.Id): PR_Project? = getProjectRef(id)?.resolveOrFetch()

    /**
     * Built with the jsonObject builder; note that the key here is "batch", written by
     * serializeBatchInfo, not "batchInfo" as in the hand-built requests.
     */
    override suspend fun queryProjectsFiltered(batch: BatchInfo, project: ProjectIdentifier, rights: List<String>, query: String?, includeDeactivated: Boolean, profiles: List<ProfileIdentifier>): Batch<PR_ProfileWithParticipation> = apiDecorator.decorate {
        val body = jsonObject {
            putObject("batch") { serializeBatchInfo(batch, this, apiService.serializationRegistry) }
            putObject("project") { serializeProjectIdentifier(project, this, apiService.serializationRegistry) }
            putArray("rights") { rights.forEach { addString(it) } }
            putString("query", query)
            putBoolean("includeDeactivated", includeDeactivated)
            // Each profile becomes one serialized object in "profiles", in list order; an empty
            // list sends [].
            putArray("profiles") { profiles.forEach { addObject { serializeProfileIdentifier(it, this, apiService.serializationRegistry) } } }
        }
        apiService.callNotNull("Projects", "queryProjectsFiltered", body, true) { json, context -> parsePRProfileWithParticipationBatch(json, context) }
    }

    /**
     * Sends to the remote method "projectsWithRight2"; key and query are always passed to
     * putString, and archived and unarchived appear only when non-null.
     */
    override suspend fun findProjectsByKey(batch: BatchInfo, key: String, query: String?, archived: Boolean?, unarchived: Boolean?): Batch<Ref<PR_Project>>? = apiDecorator.decorate {
        val body = jsonObject {
            putObject("batch") { serializeBatchInfo(batch, this, apiService.serializationRegistry) }
            putString("key", key)
            putString("query", query)
            if (archived != null) putBoolean("archived", archived)
            if (unarchived != null) putBoolean("unarchived", unarchived)
        }
        apiService.call("Projects", "projectsWithRight2", body, true) { json, context -> parseRefBatch<PR_Project>(json, context, "PR_Project") }
    }

    /**
     * Calls the same remote method, "memberProjects", as memberProjects, but parses the response
     * as an array of "ProjectForProfilePage" records instead of a list of refs.
     */
    override suspend fun getProjectsForMe(meId: ProfileIdentifier.Me): Array<ProjectForProfilePage> = apiDecorator.decorate {
        val body = jsonObject {
            putObject("member") { serializeProfileIdentifier(meId, this, apiService.serializationRegistry) }
        }
        apiService.callNotNull("Projects", "memberProjects", body, true) { json, context -> parseRecordArray<ProjectForProfilePage>(json, context, "ProjectForProfilePage") }
    }

    /**
     * Passes the arguments to membersWhoCanViewProjectResult in a different order (term, meOnTop,
     * batchInfo, project), and casts the decorated result to Batch<*>; a result that is not a
     * Batch makes the cast throw ClassCastException.
     */
    suspend fun getMembersWhoCanViewProject(project: ProjectIdentifier?, term: String?, batchInfo: BatchInfo?, meOnTop: Boolean): Batch<*> =
        apiDecorator.decorate { membersWhoCanViewProjectResult(term, meOnTop, batchInfo, project) } as Batch<*>

    // The project members, as findProjectMembers reads them.
    suspend fun getProjectMembers(identifier: ProjectIdentifier, query: String, batch: BatchInfo, teamOnly: Boolean): Batch<Ref<TD_MemberProfile>> =
        findProjectMembers(identifier, query, batch, teamOnly)

    /**
     * Sends project, query, batchInfo and teamOnly to the remote method "membersWhoCanViewProject"
     * and parses a batch of refs of type "TD_MemberProfile"; getProjectMembers simply forwards
     * here.
     */
    override suspend fun findProjectMembers(identifier: ProjectIdentifier, query: String, batch: BatchInfo, teamOnly: Boolean): Batch<Ref<TD_MemberProfile>> = apiDecorator.decorate {
        val body = jsonObject {
            putObject("project") { serializeProjectIdentifier(identifier, this, apiService.serializationRegistry) }
            putString("query", query)
            putObject("batchInfo") { serializeBatchInfo(batch, this, apiService.serializationRegistry) }
            putBoolean("teamOnly", teamOnly)
        }
        apiService.callNotNull("Projects", "membersWhoCanViewProject", body, true) { json, context -> parseRefBatch<TD_MemberProfile>(json, context, "TD_MemberProfile") }
    }
}

/**
 * Returns the proxy typed as the Projects interface, so callers see only the interface members.
 */
fun ApiService.projects(): Projects = ProjectsProxy(this, ProjectsApiDecorators)

// The same proxy under the names its callers use.
fun projectsProxy(apiService: ApiService): ProjectsProxy = ProjectsProxy(apiService, ProjectsApiDecorators)

/**
 * Each of these functions constructs a new ProjectsProxy through projectsProxy, so every call
 * repeats the registration in the init block.
 */
fun createProjects(apiService: ApiService): ProjectsProxy = projectsProxy(apiService)

/**
 * Identical to createProjects: a new proxy on each call.
 */
fun createProjectsProxy(apiService: ApiService): ProjectsProxy = projectsProxy(apiService)

/**
 * Extension form, in which the receiver becomes the proxy's apiService.
 */
fun ApiService.asProjects(): ProjectsProxy = projectsProxy(this)

/**
 * Same as asProjects: a new proxy with ProjectsApiDecorators.
 */
fun ApiService.toProjects(): ProjectsProxy = projectsProxy(this)

/**
 * Same as asProjects, with no caching between calls.
 */
fun ApiService.projectsOf(): ProjectsProxy = projectsProxy(this)
