/*
 * Implements the TimeTracking interface on the client by turning each call into a remote request
 * against the "TimeTracking" API of the given ApiService. Every method runs inside
 * decorator.decorate, builds a fresh Jackson ObjectNode body through JsonBuilderContext, and sends
 * that body under the method's own name. Identifiers and other structured arguments are nested as
 * child objects by the serialize helpers, using the service's serialization registry. Flag checks
 * through requireApiFlag run before the affected fields are written, so a missing flag stops the
 * call before anything is sent. Only create, getItems and startTimer parse a response; the other
 * methods discard it.
 */
package circlet.planning.api.impl

import circlet.client.api.IssueIdentifier
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.planning.TimeTrackingSubjectType
import circlet.planning.DurationTextFormat
import circlet.planning.Issues
import circlet.planning.TimeTracking
import circlet.planning.TimeTrackingItem
import circlet.planning.TimeTrackingItemAmendInput
import circlet.planning.TimeTrackingSubject
import circlet.planning.TimeTrackingSubjectIdentifier
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.toIsoString
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.batch.Batch
import runtime.batch.BatchInfo
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper

internal class TimeTrackingProxy(val service: ApiService, decorator: TimeTrackingApiDecorators) : TimeTracking {
    /**
     * Exposes the constructor's decorator as the general ApiDecorator type, which is all the
     * methods below rely on.
     */
    val decorator: ApiDecorator = decorator

    init {
        // Registers this API's hash with the transport once per proxy, at construction, so it is
        // in place before any method can send a request.
        service.transport.registerApiHash("TimeTracking", "d3306499d262059bf4e25d92a51b20d16ba452b4")
    }

    // The interface's other names for the update and the create below.
    override suspend fun updateTimeEntry(id: String, user: ProfileIdentifier.Id?, date: KotlinXDate?, duration: Int?, comment: String?): Any? =
        updateTimeTrackingItem(id, user, date, duration, comment)

    override suspend fun createTimeEntry(subject: TimeTrackingSubjectIdentifier.Issue, user: ProfileIdentifier.Id, date: KotlinXDate, duration: Int, comment: String?): Any? =
        create(subject, user, date, duration, comment)

    /**
     * Sends the item id plus whichever optional fields are non-null, and leaves a null argument
     * out of the body. For example, passing only a duration of 30 yields a body holding just
     * itemId and duration 30.
     */
    override suspend fun updateTimeTrackingItem(itemId: String, userId: ProfileIdentifier.Id?, date: KotlinXDate?, duration: Int?, description: String?) {
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            context.putString("itemId", itemId)
            // Each optional field requires the time tracking flag before it is written
            if (userId != null) {
                requireApiFlag(Issues.Flags.TimeTracking, service)
                val userIdField = context.field("userId")
                val userIdNode = ObjectNode(userIdField.factory)
                val userIdContext = JsonBuilderContext(userIdNode, userIdField.factory, userIdField.objectMapper)
                if (userId != null) {
                    serializeProfileIdentifier(userId, userIdContext, service.serializationRegistry)
                }
                userIdField.consumer(userIdNode)
            }
            if (date != null) {
                requireApiFlag(Issues.Flags.TimeTracking, service)
                // The date is sent in the string form produced by toIsoString, not as a structured
                // object.
                context.putValue("date", date.toIsoString())
            }
            if (duration != null) {
                requireApiFlag(Issues.Flags.TimeTracking, service)
                // putInt takes the value first and the key second, the reverse of putString.
                context.putInt(duration, "duration")
            }
            if (description != null) {
                // description is written with no flag check, unlike the other three optional
                // fields.
                context.putString("description", description)
            }
            // The trailing true is passed here and on every other call in this class except
            // startTimer; its meaning is defined by ApiService.
            service.callDefaults("TimeTracking", "updateTimeTrackingItem", JsonObjectWrapper(node), true)
        }
    }

    /**
     * Requires the time tracking flag before building anything. Subject, userId, date and duration
     * are always written, and only description is optional.
     */
    override suspend fun create(issue: TimeTrackingSubjectIdentifier.Issue, userId: ProfileIdentifier.Id, date: KotlinXDate, duration: Int, description: String?): Ref<TimeTrackingItem> {
        return decorator.decorate {
            requireApiFlag(Issues.Flags.TimeTracking, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            // subject and userId follow the same pattern: open the field, fill a child node in its
            // own context, then attach the node with consumer.
            val subjectField = context.field("subject")
            val subjectNode = ObjectNode(subjectField.factory)
            val subjectContext = JsonBuilderContext(subjectNode, subjectField.factory, subjectField.objectMapper)
            if (issue != null) {
                serializeTimeTrackingSubjectIdentifier(issue, subjectContext, service.serializationRegistry)
            }
            subjectField.consumer(subjectNode)
            val userIdField = context.field("userId")
            val userIdNode = ObjectNode(userIdField.factory)
            val userIdContext = JsonBuilderContext(userIdNode, userIdField.factory, userIdField.objectMapper)
            if (userId != null) {
                serializeProfileIdentifier(userId, userIdContext, service.serializationRegistry)
            }
            userIdField.consumer(userIdNode)
            context.putValue("date", date.toIsoString())
            context.putInt(duration, "duration")
            if (description != null) {
                context.putString("description", description)
            }
            // The response must be non-null, and parse_Ref_TimeTrackingItem reads it into a Ref to
            // the new TimeTrackingItem.
            service.callNotNullDefaults<Ref<TimeTrackingItem>>("TimeTracking", "create", JsonObjectWrapper(node), true) { json, callContext ->
                parse_Ref_TimeTrackingItem(json, callContext)
            }
        }
    }

    /**
     * The body holds only itemId. No flag is checked, and the response is ignored.
     */
    override suspend fun deleteTimeTrackingItem(itemId: String) {
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            JsonBuilderContext(node, factory, objectMapper).putString("itemId", itemId)
            service.callDefaults("TimeTracking", "deleteTimeTrackingItem", JsonObjectWrapper(node), true)
        }
    }

    /**
     * Requires the time tracking flag. The subject and batchInfo keys are always attached, and
     * when either argument is null its key holds an empty object instead of being absent.
     */
    override suspend fun getItems(subject: TimeTrackingSubjectIdentifier?, batchInfo: BatchInfo?): Batch<TimeTrackingItem> {
        return decorator.decorate {
            requireApiFlag(Issues.Flags.TimeTracking, service)
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val subjectField = context.field("subject")
            val subjectNode = ObjectNode(subjectField.factory)
            val subjectContext = JsonBuilderContext(subjectNode, subjectField.factory, subjectField.objectMapper)
            if (subject != null) {
                serializeTimeTrackingSubjectIdentifier(subject, subjectContext, service.serializationRegistry)
            }
            subjectField.consumer(subjectNode)
            val batchInfoField = context.field("batchInfo")
            val batchInfoNode = ObjectNode(batchInfoField.factory)
            val batchInfoContext = JsonBuilderContext(batchInfoNode, batchInfoField.factory, batchInfoField.objectMapper)
            if (batchInfo != null) {
                // When batchInfo is given, serializeBatchInfo writes it into the child node before
                // the node is attached.
                serializeBatchInfo(batchInfo, batchInfoContext, service.serializationRegistry)
            }
            batchInfoField.consumer(batchInfoNode)
            // parseTimeTrackingItemBatch turns the non-null response into a Batch of items.
            service.callNotNullDefaults<Batch<TimeTrackingItem>>("TimeTracking", "getItems", JsonObjectWrapper(node), true) { json, callContext ->
                parseTimeTrackingItemBatch(json, callContext)
            }
        }
    }

    /**
     * Needs no flag. Here subject is a plain string, not an identifier object.
     */
    override suspend fun startTimer(subject: String, existingItemId: String?, subjectType: TimeTrackingSubjectType?): TimeTrackingSubject? {
        return decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val subjectTypeField = context.field("subjectType")
            if (subjectType != null) {
                // Unlike the other nested values, subjectType is serialized straight into the
                // field rather than into a child node attached by consumer. With a null
                // subjectType, nothing is added for that field.
                serializeTimeTrackingSubjectType(subjectType, subjectTypeField, service.serializationRegistry)
            }
            context.putString("subject", subject)
            if (existingItemId != null) {
                context.putString("existingItemId", existingItemId)
            }
            // Uses callWithParserDefaults without the trailing flag, so the parser may yield null
            // and the method then returns null.
            service.callWithParserDefaults<TimeTrackingSubject?>("TimeTracking", "startTimer", JsonObjectWrapper(node)) { json, callContext ->
                parseTimeTrackingSubject(json, callContext)
            }
        }
    }

    /**
     * Sends the issue identifier as a nested object under "issueId", which is an empty object when
     * issueId is null. No flag is checked and the response is ignored.
     */
    override suspend fun stopAndResumePausedTimer(issueId: IssueIdentifier?) {
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val issueIdField = JsonBuilderContext(node, factory, objectMapper).field("issueId")
            val issueIdNode = ObjectNode(issueIdField.factory)
            val issueIdContext = JsonBuilderContext(issueIdNode, issueIdField.factory, issueIdField.objectMapper)
            if (issueId != null) {
                serializeIssueIdentifier(issueId, issueIdContext, service.serializationRegistry)
            }
            issueIdField.consumer(issueIdNode)
            service.callDefaults("TimeTracking", "stopAndResumePausedTimer", JsonObjectWrapper(node), true)
        }
    }

    /**
     * Builds the same body as stopAndResumePausedTimer; only the method name sent to the service
     * differs.
     */
    override suspend fun stopPausedTimer(issueId: IssueIdentifier?) {
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val issueIdField = JsonBuilderContext(node, factory, objectMapper).field("issueId")
            val issueIdNode = ObjectNode(issueIdField.factory)
            val issueIdContext = JsonBuilderContext(issueIdNode, issueIdField.factory, issueIdField.objectMapper)
            if (issueId != null) {
                serializeIssueIdentifier(issueId, issueIdContext, service.serializationRegistry)
            }
            issueIdField.consumer(issueIdNode)
            service.callDefaults("TimeTracking", "stopPausedTimer", JsonObjectWrapper(node), true)
        }
    }

    /**
     * The amend input is optional, and it is checked against the separate EasyTimeTracking flag
     * only when it is present.
     */
    override suspend fun stopTimer(input: TimeTrackingItemAmendInput?) {
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            if (input != null) {
                requireApiFlag(Issues.Flags.EasyTimeTracking, service)
                // The key sent is "itemAmendInput", which differs from the parameter name.
                val inputField = context.field("itemAmendInput")
                val inputNode = ObjectNode(inputField.factory)
                val inputContext = JsonBuilderContext(inputNode, inputField.factory, inputField.objectMapper)
                if (input != null) {
                    serializeTimeTrackingItemAmendInput(input, inputContext, service.serializationRegistry)
                }
                inputField.consumer(inputNode)
            }
            // When input is null, the body is an empty object and no flag is checked.
            service.callDefaults("TimeTracking", "stopTimer", JsonObjectWrapper(node), true)
        }
    }

    /**
     * projectId is always attached as a nested object, empty when null, while the other four
     * settings are written only when non-null. No flag is checked.
     */
    override suspend fun updateTimeTrackingSettings(enable: Boolean?, hoursInDay: Int?, daysInWeek: Int?, format: DurationTextFormat?, projectId: ProjectIdentifier?) {
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)
            val projectIdField = context.field("projectId")
            val projectIdNode = ObjectNode(projectIdField.factory)
            val projectIdContext = JsonBuilderContext(projectIdNode, projectIdField.factory, projectIdField.objectMapper)
            if (projectId != null) {
                serializeProjectIdentifier(projectId, projectIdContext, service.serializationRegistry)
            }
            projectIdField.consumer(projectIdNode)
            if (enable != null) {
                context.putBoolean(enable, "enable")
            }
            if (hoursInDay != null) {
                context.putInt(hoursInDay, "hoursInDay")
            }
            if (daysInWeek != null) {
                context.putInt(daysInWeek, "daysInWeek")
            }
            if (format != null) {
                // The format is sent as the name of its enum constant through addString, not as a
                // nested object.
                context.field("format").addString(format.name)
            }
            service.callDefaults("TimeTracking", "updateTimeTrackingSettings", JsonObjectWrapper(node), true)
        }
    }
}
