/*
 * Serializes the arguments of an issue-draft edit into a JSON request and sends it through the
 * proxy's service as the Issues editIssueDraftV2 call. The constructor stores one value per
 * request field. run first checks an API flag, then builds a root object node. In a fixed order it
 * asks the root context for each named field, fills a fresh child object node for it and hands
 * that node to the field's sink. The last field's node goes into a request wrapper instead, and
 * that wrapper is what callDefaults sends.
 */
package circlet.planning.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.AttachmentIn
import circlet.client.api.IssueIdentifier
import circlet.client.api.IssueStatusIdentifier
import circlet.client.api.MessageLink
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.ReviewIdentifier
import circlet.client.api.fields.CustomFieldInputValue
import circlet.planning.ChecklistIdentifier
import circlet.planning.IssueCommitIn
import circlet.planning.IssueDraftIdentifier
import circlet.planning.Issues
import circlet.planning.PlanningTagIdentifier
import circlet.planning.SprintIdentifier
import circlet.platform.api.KOption
import circlet.platform.api.KotlinXDate
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

/**
 * Holds every argument of the call in read-only fields; run reads them and sends one request each
 * time it is called, returning nothing.
 */
internal class IssuesProxyEditIssueDraftV2Result1 {
    private val proxy: IssuesProxy
    /**
     * A plain nullable id, unlike the KOption arguments below: null still produces the issueDraft
     * field, just as an empty object.
     */
    private val identifier: IssueDraftIdentifier?
    private val project: KOption<ProjectIdentifier>?
    private val status: KOption<IssueStatusIdentifier>?
    private val title: KOption<String>?
    private val description: KOption<String>?
    private val attachments: KOption<List<AttachmentIn>>?
    private val assignee: KOption<ProfileIdentifier>?
    private val dueDate: KOption<KotlinXDate>?
    private val tags: KOption<List<PlanningTagIdentifier>>?
    private val checklists: KOption<List<ChecklistIdentifier>>?
    private val sprints: KOption<List<SprintIdentifier>>?
    private val parents: KOption<List<IssueIdentifier>>?
    private val customFields: KOption<List<CustomFieldInputValue>>?
    private val fromMessage: KOption<MessageLink>?
    private val codeReviewsToAdd: KOption<List<ReviewIdentifier>>?
    private val codeReviewsToRemove: KOption<List<ReviewIdentifier>>?
    private val commitsToAdd: KOption<List<IssueCommitIn>>?
    private val commitsToRemove: KOption<List<IssueCommitIn>>?

    constructor(
        proxy: IssuesProxy,
        identifier: IssueDraftIdentifier?,
        project: KOption<ProjectIdentifier>?,
        status: KOption<IssueStatusIdentifier>?,
        title: KOption<String>?,
        description: KOption<String>?,
        attachments: KOption<List<AttachmentIn>>?,
        assignee: KOption<ProfileIdentifier>?,
        dueDate: KOption<KotlinXDate>?,
        tags: KOption<List<PlanningTagIdentifier>>?,
        checklists: KOption<List<ChecklistIdentifier>>?,
        sprints: KOption<List<SprintIdentifier>>?,
        parents: KOption<List<IssueIdentifier>>?,
        customFields: KOption<List<CustomFieldInputValue>>?,
        fromMessage: KOption<MessageLink>?,
        codeReviewsToAdd: KOption<List<ReviewIdentifier>>?,
        codeReviewsToRemove: KOption<List<ReviewIdentifier>>?,
        commitsToAdd: KOption<List<IssueCommitIn>>?,
        commitsToRemove: KOption<List<IssueCommitIn>>?,
    ) {
        this.proxy = proxy
        this.identifier = identifier
        this.project = project
        this.status = status
        this.title = title
        this.description = description
        this.attachments = attachments
        this.assignee = assignee
        this.dueDate = dueDate
        this.tags = tags
        this.checklists = checklists
        this.sprints = sprints
        this.parents = parents
        this.customFields = customFields
        this.fromMessage = fromMessage
        this.codeReviewsToAdd = codeReviewsToAdd
        this.codeReviewsToRemove = codeReviewsToRemove
        this.commitsToAdd = commitsToAdd
        this.commitsToRemove = commitsToRemove
    }

    /**
     * Each of the 18 field names gets a child node even when its argument is null. The first 17
     * nodes go to their own sinks and the last into the wrapper, so field order here is the order
     * the nodes are handed over.
     */
    suspend fun run() {
        val __service = proxy.service
        // The flag check comes before any JSON is built, so whatever it does when the
        // IssueDraftsV2 flag is off happens before any serialization work or the remote call.
        requireApiFlag(Issues.Flags.IssueDraftsV2.instance, __service)
        // The same registry is passed unchanged to every write helper and inline element writer
        // below.
        val __registry = __service.serializationRegistry
        val __objectNodeFactory = JsonNodeFactory(false)
        val __objectNode = ObjectNode(__objectNodeFactory)
        // Root context over the request's top-level object; __ctx.field(name) yields a per-key
        // builder with its own node factory, mapper and sink.
        val __builderContext = JsonBuilderContext(__objectNode, __objectNodeFactory, objectMapper)
        val __ctx = __builderContext
        val __field = __ctx.field("issueDraft")
        val __fieldNodeFactory = __field.nodeFactory
        // Each field gets a fresh object node from that field's own factory; it is filled first
        // and only then passed to the sink.
        val __fieldObjectNode = CommonHelpers.newObjectNode(__fieldNodeFactory, __fieldNodeFactory)
        val __fieldContext = JsonBuilderContext(__fieldObjectNode, __fieldNodeFactory, __field.mapper)
        val __fieldRhs = identifier
        // A null identifier skips the writer, but the empty node is still sunk below.
        if (__fieldRhs != null) {
            writeIssueDraftIdentifier(__fieldRhs, __fieldContext, __registry)
        }
        // Sinking after writing means the field receives the finished node rather than one still
        // being filled.
        val __sink = __field.sink
        __sink(__fieldObjectNode)
        // project and status are written inline rather than by a helper: first the hasValue flag,
        // then a nested value object built the same way as a top-level field.
        val __field1 = __ctx.field("project")
        val __fieldNodeFactory1 = __field1.nodeFactory
        val __fieldObjectNode1 = CommonHelpers.newObjectNode(__fieldNodeFactory1, __fieldNodeFactory1)
        val __fieldContext1 = JsonBuilderContext(__fieldObjectNode1, __fieldNodeFactory1, __field1.mapper)
        val __fieldRhs1 = project
        if (__fieldRhs1 != null) {
            // hasValue is written whenever the KOption itself is non-null, whatever its value
            // holds.
            val __f = __fieldRhs1.hasValue
            __fieldContext1.addBooleanField(__f, "hasValue")
            val __fieldRhs = __fieldRhs1.value
            // hasValue true with a null value still emits only the flag; the value entry depends
            // solely on value being non-null, not on hasValue.
            if (__fieldRhs != null) {
                val __value = __fieldRhs
                val __field = __fieldContext1.field("value")
                val __fieldNodeFactory = __field.nodeFactory
                val __fieldObjectNode = CommonHelpers.newObjectNode(__fieldNodeFactory, __fieldNodeFactory)
                val __fieldContext = JsonBuilderContext(__fieldObjectNode, __fieldNodeFactory, __field.mapper)
                writeProjectIdentifier(__value, __fieldContext, __registry)
                val __sink = __field.sink
                __sink(__fieldObjectNode)
            }
        }
        // The project node is sunk only after its nested value object has been sunk into it, so it
        // carries both entries.
        val __sink1 = __field1.sink
        __sink1(__fieldObjectNode1)
        // Same inline shape as project, with the status id written as the nested value.
        val __field2 = __ctx.field("status")
        val __fieldNodeFactory2 = __field2.nodeFactory
        val __fieldObjectNode2 = CommonHelpers.newObjectNode(__fieldNodeFactory2, __fieldNodeFactory2)
        val __fieldContext2 = JsonBuilderContext(__fieldObjectNode2, __fieldNodeFactory2, __field2.mapper)
        val __fieldRhs2 = status
        if (__fieldRhs2 != null) {
            val __f = __fieldRhs2.hasValue
            __fieldContext2.addBooleanField(__f, "hasValue")
            val __fieldRhs = __fieldRhs2.value
            if (__fieldRhs != null) {
                val __value = __fieldRhs
                val __field = __fieldContext2.field("value")
                val __fieldNodeFactory = __field.nodeFactory
                val __fieldObjectNode = CommonHelpers.newObjectNode(__fieldNodeFactory, __fieldNodeFactory)
                val __fieldContext = JsonBuilderContext(__fieldObjectNode, __fieldNodeFactory, __field.mapper)
                writeIssueStatusIdentifier(__value, __fieldContext, __registry)
                val __sink = __field.sink
                __sink(__fieldObjectNode)
            }
        }
        val __sink2 = __field2.sink
        __sink2(__fieldObjectNode2)
        // Fields that use a helper pass the whole KOption, so how hasValue and value are laid out
        // for them is decided inside each helper.
        val __field3 = __ctx.field("title")
        val __fieldNodeFactory3 = __field3.nodeFactory
        val __fieldObjectNode3 = CommonHelpers.newObjectNode(__fieldNodeFactory3, __fieldNodeFactory3)
        val __fieldContext3 = JsonBuilderContext(__fieldObjectNode3, __fieldNodeFactory3, __field3.mapper)
        val __fieldRhs3 = title
        if (__fieldRhs3 != null) {
            writeTitle(__fieldRhs3, __fieldContext3, __registry)
        }
        val __sink3 = __field3.sink
        __sink3(__fieldObjectNode3)
        val __field4 = __ctx.field("description")
        val __fieldNodeFactory4 = __field4.nodeFactory
        val __fieldObjectNode4 = CommonHelpers.newObjectNode(__fieldNodeFactory4, __fieldNodeFactory4)
        val __fieldContext4 = JsonBuilderContext(__fieldObjectNode4, __fieldNodeFactory4, __field4.mapper)
        val __fieldRhs4 = description
        if (__fieldRhs4 != null) {
            writeDescription(__fieldRhs4, __fieldContext4, __registry)
        }
        val __sink4 = __field4.sink
        __sink4(__fieldObjectNode4)
        val __field5 = __ctx.field("attachments")
        val __fieldNodeFactory5 = __field5.nodeFactory
        val __fieldObjectNode5 = CommonHelpers.newObjectNode(__fieldNodeFactory5, __fieldNodeFactory5)
        val __fieldContext5 = JsonBuilderContext(__fieldObjectNode5, __fieldNodeFactory5, __field5.mapper)
        val __fieldRhs5 = attachments
        if (__fieldRhs5 != null) {
            writeAttachments(__fieldRhs5, __fieldContext5, __registry)
        }
        val __sink5 = __field5.sink
        __sink5(__fieldObjectNode5)
        val __field6 = __ctx.field("assignee")
        val __fieldNodeFactory6 = __field6.nodeFactory
        val __fieldObjectNode6 = CommonHelpers.newObjectNode(__fieldNodeFactory6, __fieldNodeFactory6)
        val __fieldContext6 = JsonBuilderContext(__fieldObjectNode6, __fieldNodeFactory6, __field6.mapper)
        val __fieldRhs6 = assignee
        if (__fieldRhs6 != null) {
            writeAssignee(__fieldRhs6, __fieldContext6, __registry)
        }
        val __sink6 = __field6.sink
        __sink6(__fieldObjectNode6)
        val __field7 = __ctx.field("dueDate")
        val __fieldNodeFactory7 = __field7.nodeFactory
        val __fieldObjectNode7 = CommonHelpers.newObjectNode(__fieldNodeFactory7, __fieldNodeFactory7)
        val __fieldContext7 = JsonBuilderContext(__fieldObjectNode7, __fieldNodeFactory7, __field7.mapper)
        val __fieldRhs7 = dueDate
        if (__fieldRhs7 != null) {
            writeDueDate(__fieldRhs7, __fieldContext7, __registry)
        }
        val __sink7 = __field7.sink
        __sink7(__fieldObjectNode7)
        // tags, checklists and customFields share one inline list pattern: hasValue, then an array
        // under value with one object node per element.
        val __field8 = __ctx.field("tags")
        val __fieldNodeFactory8 = __field8.nodeFactory
        val __fieldObjectNode8 = CommonHelpers.newObjectNode(__fieldNodeFactory8, __fieldNodeFactory8)
        val __fieldContext8 = JsonBuilderContext(__fieldObjectNode8, __fieldNodeFactory8, __field8.mapper)
        val __fieldRhs8 = tags
        if (__fieldRhs8 != null) {
            val __f = __fieldRhs8.hasValue
            __fieldContext8.addBooleanField(__f, "hasValue")
            val __fieldRhs = __fieldRhs8.value
            if (__fieldRhs != null) {
                val __value = __fieldRhs
                // This local __ctx shadows the root context only inside the block; once the block
                // closes, __ctx again means the root, which the following field calls rely on.
                val __ctx = __fieldContext8
                val __arrayNodeFactory = __ctx.nodeFactory
                val __arrayNode = CommonHelpers.newArrayNode(__arrayNodeFactory, __arrayNodeFactory)
                val __parentNode = __ctx.node
                // The array is attached to the field's node before it is filled; Jackson keeps the
                // node by reference, so elements added afterwards appear in the output. An empty
                // list leaves value as [].
                __parentNode.replace("value", __arrayNode)
                val __arrayBuilder = JsonArrayBuilderContext(__arrayNode, __arrayNodeFactory, __ctx.mapper)
                // List order is kept: each item gets a new element builder, its own object node
                // and a sink call, so two tag ids give value: [{...}, {...}].
                for (__el in __value) {
                    val __objectBuilder = __arrayBuilder.newElement()
                    val __fieldNodeFactory = __objectBuilder.nodeFactory
                    val __fieldObjectNode = CommonHelpers.newObjectNode(__fieldNodeFactory, __fieldNodeFactory)
                    val __fieldContext = JsonBuilderContext(__fieldObjectNode, __fieldNodeFactory, __objectBuilder.mapper)
                    writeTagIdentifier(__el, __fieldContext, __registry)
                    val __sink = __objectBuilder.sink
                    __sink(__fieldObjectNode)
                }
            }
        }
        val __sink8 = __field8.sink
        __sink8(__fieldObjectNode8)
        val __field9 = __ctx.field("checklists")
        val __fieldNodeFactory9 = __field9.nodeFactory
        val __fieldObjectNode9 = CommonHelpers.newObjectNode(__fieldNodeFactory9, __fieldNodeFactory9)
        val __fieldContext9 = JsonBuilderContext(__fieldObjectNode9, __fieldNodeFactory9, __field9.mapper)
        val __fieldRhs9 = checklists
        if (__fieldRhs9 != null) {
            val __f = __fieldRhs9.hasValue
            __fieldContext9.addBooleanField(__f, "hasValue")
            val __fieldRhs = __fieldRhs9.value
            if (__fieldRhs != null) {
                val __value = __fieldRhs
                val __ctx = __fieldContext9
                val __arrayNodeFactory = __ctx.nodeFactory
                val __arrayNode = CommonHelpers.newArrayNode(__arrayNodeFactory, __arrayNodeFactory)
                val __parentNode = __ctx.node
                __parentNode.replace("value", __arrayNode)
                val __arrayBuilder = JsonArrayBuilderContext(__arrayNode, __arrayNodeFactory, __ctx.mapper)
                for (__el in __value) {
                    val __objectBuilder = __arrayBuilder.newElement()
                    val __fieldNodeFactory = __objectBuilder.nodeFactory
                    val __fieldObjectNode = CommonHelpers.newObjectNode(__fieldNodeFactory, __fieldNodeFactory)
                    val __fieldContext = JsonBuilderContext(__fieldObjectNode, __fieldNodeFactory, __objectBuilder.mapper)
                    writeChecklistIdentifier(__el, __fieldContext, __registry)
                    val __sink = __objectBuilder.sink
                    __sink(__fieldObjectNode)
                }
            }
        }
        val __sink9 = __field9.sink
        __sink9(__fieldObjectNode9)
        // sprints and parents are lists too, but they go through their own helpers with the whole
        // KOption instead of the inline array pattern used for tags and checklists.
        val __field10 = __ctx.field("sprints")
        val __fieldNodeFactory10 = __field10.nodeFactory
        val __fieldObjectNode10 = CommonHelpers.newObjectNode(__fieldNodeFactory10, __fieldNodeFactory10)
        val __fieldContext10 = JsonBuilderContext(__fieldObjectNode10, __fieldNodeFactory10, __field10.mapper)
        val __fieldRhs10 = sprints
        if (__fieldRhs10 != null) {
            writeSprints(__fieldRhs10, __fieldContext10, __registry)
        }
        val __sink10 = __field10.sink
        __sink10(__fieldObjectNode10)
        val __field11 = __ctx.field("parents")
        val __fieldNodeFactory11 = __field11.nodeFactory
        val __fieldObjectNode11 = CommonHelpers.newObjectNode(__fieldNodeFactory11, __fieldNodeFactory11)
        val __fieldContext11 = JsonBuilderContext(__fieldObjectNode11, __fieldNodeFactory11, __field11.mapper)
        val __fieldRhs11 = parents
        if (__fieldRhs11 != null) {
            writeParents(__fieldRhs11, __fieldContext11, __registry)
        }
        val __sink11 = __field11.sink
        __sink11(__fieldObjectNode11)
        // Custom field values use the inline list pattern, each element written by
        // writeCustomFieldInputValue into its own object.
        val __field12 = __ctx.field("customFields")
        val __fieldNodeFactory12 = __field12.nodeFactory
        val __fieldObjectNode12 = CommonHelpers.newObjectNode(__fieldNodeFactory12, __fieldNodeFactory12)
        val __fieldContext12 = JsonBuilderContext(__fieldObjectNode12, __fieldNodeFactory12, __field12.mapper)
        val __fieldRhs12 = customFields
        if (__fieldRhs12 != null) {
            val __f = __fieldRhs12.hasValue
            __fieldContext12.addBooleanField(__f, "hasValue")
            val __fieldRhs = __fieldRhs12.value
            if (__fieldRhs != null) {
                val __value = __fieldRhs
                val __ctx = __fieldContext12
                val __arrayNodeFactory = __ctx.nodeFactory
                val __arrayNode = CommonHelpers.newArrayNode(__arrayNodeFactory, __arrayNodeFactory)
                val __parentNode = __ctx.node
                __parentNode.replace("value", __arrayNode)
                val __arrayBuilder = JsonArrayBuilderContext(__arrayNode, __arrayNodeFactory, __ctx.mapper)
                for (__el in __value) {
                    val __objectBuilder = __arrayBuilder.newElement()
                    val __fieldNodeFactory = __objectBuilder.nodeFactory
                    val __fieldObjectNode = CommonHelpers.newObjectNode(__fieldNodeFactory, __fieldNodeFactory)
                    val __fieldContext = JsonBuilderContext(__fieldObjectNode, __fieldNodeFactory, __objectBuilder.mapper)
                    writeCustomFieldInputValue(__el, __fieldContext, __registry)
                    val __sink = __objectBuilder.sink
                    __sink(__fieldObjectNode)
                }
            }
        }
        val __sink12 = __field12.sink
        __sink12(__fieldObjectNode12)
        // fromMessage is a single link, so its helper gets the KOption and the field context with
        // no array involved.
        val __field13 = __ctx.field("fromMessage")
        val __fieldNodeFactory13 = __field13.nodeFactory
        val __fieldObjectNode13 = CommonHelpers.newObjectNode(__fieldNodeFactory13, __fieldNodeFactory13)
        val __fieldContext13 = JsonBuilderContext(__fieldObjectNode13, __fieldNodeFactory13, __field13.mapper)
        val __fieldRhs13 = fromMessage
        if (__fieldRhs13 != null) {
            writeMessageLink(__fieldRhs13, __fieldContext13, __registry)
        }
        val __sink13 = __field13.sink
        __sink13(__fieldObjectNode13)
        // Adding and removing reviews use the same writeReviews helper, so only the field name
        // tells them apart; the two commit fields below work the same way with writeCommits.
        val __field14 = __ctx.field("codeReviewsToAdd")
        val __fieldNodeFactory14 = __field14.nodeFactory
        val __fieldObjectNode14 = CommonHelpers.newObjectNode(__fieldNodeFactory14, __fieldNodeFactory14)
        val __fieldContext14 = JsonBuilderContext(__fieldObjectNode14, __fieldNodeFactory14, __field14.mapper)
        val __fieldRhs14 = codeReviewsToAdd
        if (__fieldRhs14 != null) {
            writeReviews(__fieldRhs14, __fieldContext14, __registry)
        }
        val __sink14 = __field14.sink
        __sink14(__fieldObjectNode14)
        val __field15 = __ctx.field("codeReviewsToRemove")
        val __fieldNodeFactory15 = __field15.nodeFactory
        val __fieldObjectNode15 = CommonHelpers.newObjectNode(__fieldNodeFactory15, __fieldNodeFactory15)
        val __fieldContext15 = JsonBuilderContext(__fieldObjectNode15, __fieldNodeFactory15, __field15.mapper)
        val __fieldRhs15 = codeReviewsToRemove
        if (__fieldRhs15 != null) {
            writeReviews(__fieldRhs15, __fieldContext15, __registry)
        }
        val __sink15 = __field15.sink
        __sink15(__fieldObjectNode15)
        val __field16 = __ctx.field("commitsToAdd")
        val __fieldNodeFactory16 = __field16.nodeFactory
        val __fieldObjectNode16 = CommonHelpers.newObjectNode(__fieldNodeFactory16, __fieldNodeFactory16)
        val __fieldContext16 = JsonBuilderContext(__fieldObjectNode16, __fieldNodeFactory16, __field16.mapper)
        val __fieldRhs16 = commitsToAdd
        if (__fieldRhs16 != null) {
            writeCommits(__fieldRhs16, __fieldContext16, __registry)
        }
        val __sink16 = __field16.sink
        __sink16(__fieldObjectNode16)
        // Unlike the 17 fields before it, this node is not sunk here but passed to
        // buildJsonObjectWrapper below along with its sink and the root node. Moving this field,
        // or adding one after it, changes which node reaches the wrapper.
        val __field17 = __ctx.field("commitsToRemove")
        val __fieldNodeFactory17 = __field17.nodeFactory
        val __fieldObjectNode17 = CommonHelpers.newObjectNode(__fieldNodeFactory17, __fieldNodeFactory17)
        val __fieldContext17 = JsonBuilderContext(__fieldObjectNode17, __fieldNodeFactory17, __field17.mapper)
        val __fieldRhs17 = commitsToRemove
        if (__fieldRhs17 != null) {
            writeCommits(__fieldRhs17, __fieldContext17, __registry)
        }
        // The last field's sink is handed to the wrapper builder together with its node
        val __sink18 = __field17.sink
        val __node = __objectNode
        // The wrapper receives the final field's sink and node plus the root node, and its result,
        // not the root node, is what callDefaults sends.
        val __service1 = JsonRequestWrapper.buildJsonObjectWrapper(__sink18, __fieldObjectNode17, __node)
        val `__service2` = __service
        // "Issues" and "editIssueDraftV2" name the remote service and method; the trailing boolean
        // is passed through as is.
        `__service2`.callDefaults("Issues", "editIssueDraftV2", __service1, true)
    }
}
