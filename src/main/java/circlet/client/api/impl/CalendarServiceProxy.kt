/*
 * Client-side proxy that turns each CalendarService call into a remote call. Every method builds a
 * Jackson ObjectNode of named arguments through a JsonBuilderContext, wraps it in a
 * JsonObjectWrapper and passes it, with the service and method names, to the ApiService, all
 * inside the decorator's decorate block. Replies are read by a parse function chosen per method,
 * and several methods cast the result to their declared array type. Null optional arguments are
 * left out of the request rather than sent as empty values. Constructing the proxy registers the
 * service name with the transport.
 */
package circlet.client.api.impl

import circlet.client.api.CalendarOptions
import circlet.client.api.CalendarService
import circlet.platform.client.ApiDecorator
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.JsonObjectWrapper
import runtime.json.objectMapper
import circlet.client.api.AbsenceEvent
import circlet.client.api.BirthdayEvent
import circlet.client.api.NonWorkingDaysEvent
import circlet.common.meetings.EventParticipationStatus
import circlet.platform.api.CallContext
import circlet.platform.api.KotlinXDate
import circlet.platform.api.KotlinXDateImpl
import circlet.platform.api.Ref
import circlet.platform.api.toJsonValue
import runtime.json.JsonElement
import circlet.blogs.api.CalendarEvent
import circlet.client.api.CalendarDates
import circlet.client.api.CalendarInfo
import circlet.client.api.MeetingRecord
import circlet.platform.client.BatchResult
import runtime.batch.Batch

/**
 * Both constructor values stay public. The decorators object doubles as the ApiDecorator that
 * wraps every call, and apiService carries the transport, the serialization registry and the call
 * methods used below.
 */
class CalendarServiceProxy(val apiService: ApiService, val decorators: CalendarServiceApiDecorators) : CalendarService {
    /**
     * Getter alias for apiService; the methods use service and apiService for the same object.
     */
    val service get() = apiService

    override suspend fun updateCalendar(circletId: String, calendarName: String?, newOptions: CalendarOptions?): Unit {
        // Runs both the request building and the call inside the decorator, so whatever the
        // decorator adds around calls also covers the JSON construction.
        decorator.decorate {
            val factory = JsonNodeFactory(false)
            val paramx_0 = ObjectNode(factory)
            val paramx_1 = JsonBuilderContext(paramx_0, factory, objectMapper)
            // The circletId parameter goes out under the key calendarId and is always sent, while
            // name and options appear only when non-null.
            paramx_1.putString("calendarId", circletId)
            if (calendarName != null) {
                paramx_1.putString("name", calendarName)
            }
            if (newOptions != null) {
                // Options are written into a fresh ObjectNode, which serializePolymorphic fills
                // using the service's serialization registry, and only then handed to the field's
                // sink, so the concrete CalendarOptions subtype is written through the registry.
                val paramxx_0 = paramx_1.field("options")
                val optionsNode = ObjectNode(paramxx_0.factory)
                val paramxx_1 = JsonBuilderContext(optionsNode, paramxx_0.factory, paramxx_0.mapper)
                serializePolymorphic(newOptions, paramxx_1, apiService.serializationRegistry)
                paramxx_0.sink(optionsNode)
            }
            val wrapper = JsonObjectWrapper(paramx_0)
            // The reply is not parsed; the method returns Unit once the call completes.
            apiService.call("CalendarService", "updateCalendar", wrapper, true)
        }
    }

    /**
     * Same object as the decorators constructor value, typed as ApiDecorator. Property
     * initializers run during construction, so it is set before any method can run even though it
     * is declared after updateCalendar.
     */
    @JvmField val decorator: ApiDecorator = decorators

    /**
     * The date parameter is sent as dateFrom and impl as dateTo; the reply is parsed by
     * parseCalendarEvents and cast to Array<Ref<*>>?.
     */
    public override suspend fun calendarEvents(date: KotlinXDate, impl: KotlinXDateImpl): Array<Ref<*>>?{
        return decorator.decorate {
            val jsonFactory = JsonNodeFactory(false)
            val jsonObj = ObjectNode(jsonFactory)
            val jsonMapper = objectMapper
            val objectBuilder = JsonBuilderContext(jsonObj, jsonFactory, jsonMapper)
            // A date is put only when toJsonValue returns non-null, so a date that converts to
            // null leaves its key out of the request.
            toJsonValue(date)?.let { objectBuilder.putElement("dateFrom", it) }
            toJsonValue(impl)?.let { objectBuilder.putElement("dateTo", it) }
            val arguments = JsonObjectWrapper(jsonObj)
            // callNotNull takes a parser lambda that receives the reply element and a CallContext;
            // the result of decorate is then cast to the declared array type.
            service.callNotNull(
                "CalendarService",
                "calendarEvents",
                arguments,
                true
            ) { element: JsonElement, context: CallContext -> parseCalendarEvents(element, context) }
        } as Array<Ref<*>>?
    }

    /**
     * impl and impl1 become dateFrom and dateTo, and s is sent as location only when non-null;
     * with s null the request carries just the two dates.
     */
    public override suspend fun nonWorkingDaysEvents(impl: KotlinXDateImpl, impl1: KotlinXDateImpl, s: String?): Array<NonWorkingDaysEvent>?{
        return decorator.decorate {
            val jsonFactory = JsonNodeFactory(false)
            val jsonObj = ObjectNode(jsonFactory)
            val jsonMapper = objectMapper
            val objectBuilder = JsonBuilderContext(jsonObj, jsonFactory, jsonMapper)
            toJsonValue(impl)?.let { objectBuilder.putElement("dateFrom", it) }
            toJsonValue(impl1)?.let { objectBuilder.putElement("dateTo", it) }
            if (s != null) {
                objectBuilder.putString("location", s)
            }
            val arguments = JsonObjectWrapper(jsonObj)
            service.callNotNull(
                "CalendarService",
                "nonWorkingDaysEvents",
                arguments,
                true
            ) { element: JsonElement, context: CallContext -> parseNonWorkingDaysEvents(element, context) }
        } as Array<NonWorkingDaysEvent>?
    }

    /**
     * Same request shape as nonWorkingDaysEvents without a location; the reply uses
     * parseBirthdayEvents, the same parser as birthdayEvents.
     */
    public override suspend fun starredBirthdayEvents(impl: KotlinXDateImpl, impl1: KotlinXDateImpl): Array<BirthdayEvent>?{
        return decorator.decorate {
            val jsonFactory = JsonNodeFactory(false)
            val jsonObj = ObjectNode(jsonFactory)
            val jsonMapper = objectMapper
            val objectBuilder = JsonBuilderContext(jsonObj, jsonFactory, jsonMapper)
            toJsonValue(impl)?.let { objectBuilder.putElement("dateFrom", it) }
            toJsonValue(impl1)?.let { objectBuilder.putElement("dateTo", it) }
            val arguments = JsonObjectWrapper(jsonObj)
            service.callNotNull(
                "CalendarService",
                "starredBirthdayEvents",
                arguments,
                true
            ) { element: JsonElement, context: CallContext -> parseBirthdayEvents(element, context) }
        } as Array<BirthdayEvent>?
    }

    /**
     * The profile key is always present because s is non-nullable; the reply is read by
     * parseProfileCalendars.
     */
    public override suspend fun profileCalendars(s: String): Array<Ref<*>>?{
        return decorator.decorate {
            val jsonFactory = JsonNodeFactory(false)
            val jsonObj = ObjectNode(jsonFactory)
            val jsonMapper = objectMapper
            val objectBuilder = JsonBuilderContext(jsonObj, jsonFactory, jsonMapper)
            objectBuilder.putString("profile", s)
            val arguments = JsonObjectWrapper(jsonObj)
            service.callNotNull(
                "CalendarService",
                "profileCalendars",
                arguments,
                true
            ) { element: JsonElement, context: CallContext -> parseProfileCalendars(element, context) }
        } as Array<Ref<*>>?
    }

    /**
     * Not an override, unlike the methods above. team, location and role are each added only when
     * non-null, so with all three null the request holds only dateFrom and dateTo.
     */
    public suspend fun absenceEvents(dateFrom: KotlinXDate, dateTo: KotlinXDate, team: String?, location: String?, role: String?): Array<AbsenceEvent>?{
        return decorator.decorate {
            val jsonFactory = JsonNodeFactory(false)
            val jsonObj = ObjectNode(jsonFactory)
            val jsonMapper = objectMapper
            val objectBuilder = JsonBuilderContext(jsonObj, jsonFactory, jsonMapper)
            toJsonValue(dateFrom)?.let { objectBuilder.putElement("dateFrom", it) }
            toJsonValue(dateTo)?.let { objectBuilder.putElement("dateTo", it) }
            if (team != null) {
                objectBuilder.putString("team", team)
            }
            if (location != null) {
                objectBuilder.putString("location", location)
            }
            if (role != null) {
                objectBuilder.putString("role", role)
            }
            val arguments = JsonObjectWrapper(jsonObj)
            service.callNotNull(
                "CalendarService",
                "absenceEvents",
                arguments,
                true
            ) { element: JsonElement, context: CallContext -> parseAbsenceEvents(element, context) }
        } as Array<AbsenceEvent>?
    }

    /**
     * Returns a non-null Ref read by parse_Ref_MeetingRecord, so unlike the array methods the
     * decorate result is not cast.
     */
    public suspend fun alterMeetingParticipation(id: String, status: EventParticipationStatus?): Ref<*>{
        return decorator.decorate {
            val jsonFactory = JsonNodeFactory(false)
            val jsonObj = ObjectNode(jsonFactory)
            val jsonMapper = objectMapper
            val objectBuilder = JsonBuilderContext(jsonObj, jsonFactory, jsonMapper)
            objectBuilder.putString("id", id)
            // A null status leaves the field without a value
            objectBuilder.field("newStatus").let {
                if (status != null) {
                    // Sends the enum constant's name, as given by Kotlin's name property, as the
                    // string for newStatus.
                    it.addString(status.name)
                }
            }
            val arguments = JsonObjectWrapper(jsonObj)
            service.callNotNull(
                "CalendarService",
                "alterMeetingParticipation",
                arguments,
                true
            ) { element: JsonElement, context: CallContext -> parse_Ref_MeetingRecord(element, context) }
        }
    }

    /**
     * Builds the same request as absenceEvents, with its optional team, location and role filters,
     * but calls birthdayEvents and parses with parseBirthdayEvents.
     */
    public suspend fun birthdayEvents(dateFrom: KotlinXDate, dateTo: KotlinXDate, team: String?, location: String?, role: String?): Array<BirthdayEvent>?{
        return decorator.decorate {
            val jsonFactory = JsonNodeFactory(false)
            val jsonObj = ObjectNode(jsonFactory)
            val jsonMapper = objectMapper
            val objectBuilder = JsonBuilderContext(jsonObj, jsonFactory, jsonMapper)
            toJsonValue(dateFrom)?.let { objectBuilder.putElement("dateFrom", it) }
            toJsonValue(dateTo)?.let { objectBuilder.putElement("dateTo", it) }
            if (team != null) {
                objectBuilder.putString("team", team)
            }
            if (location != null) {
                objectBuilder.putString("location", location)
            }
            if (role != null) {
                objectBuilder.putString("role", role)
            }
            val arguments = JsonObjectWrapper(jsonObj)
            service.callNotNull(
                "CalendarService",
                "birthdayEvents",
                arguments,
                true
            ) { element: JsonElement, context: CallContext -> parseBirthdayEvents(element, context) }
        } as Array<BirthdayEvent>?
    }

    /**
     * The meetings between the two dates, read as refs and handed back as CalendarDates.
     */
    override suspend fun getCalendarDates(from: KotlinXDate, to: KotlinXDateImpl): CalendarDates {
        // Dates go under from and to here, not dateFrom and dateTo as in the event methods.
        return decorator.decorate {
            val jsonFactory = JsonNodeFactory(false)
            val jsonObj = ObjectNode(jsonFactory)
            val objectBuilder = JsonBuilderContext(jsonObj, jsonFactory, objectMapper)
            toJsonValue(from)?.let { objectBuilder.putElement("from", it) }
            toJsonValue(to)?.let { objectBuilder.putElement("to", it) }
            val arguments = JsonObjectWrapper(jsonObj)
            // The reply is read as a ref list of MeetingRecord, named by the type string, and
            // wrapped directly in a CalendarDates.
            service.callNotNull(
                "CalendarService",
                "getCalendarDates",
                arguments,
                true
            ) { element: JsonElement, context: CallContext -> CalendarDates(parseRefList<MeetingRecord>(element, context, "MeetingRecord")) }
        }
    }

    /**
     * A null query is left out of the request, so the search has no text filter.
     */
    override suspend fun searchCalendarEvents(from: KotlinXDateImpl, to: KotlinXDateImpl, query: String?): List<CalendarEvent> {
        return decorator.decorate {
            val jsonFactory = JsonNodeFactory(false)
            val jsonObj = ObjectNode(jsonFactory)
            val objectBuilder = JsonBuilderContext(jsonObj, jsonFactory, objectMapper)
            toJsonValue(from)?.let { objectBuilder.putElement("from", it) }
            toJsonValue(to)?.let { objectBuilder.putElement("to", it) }
            if (query != null) {
                objectBuilder.putString("query", query)
            }
            val arguments = JsonObjectWrapper(jsonObj)
            // Replies are read as a list of CalendarEvent records through parseRecordList, with
            // the type name passed as a string alongside the type argument.
            service.callNotNull(
                "CalendarService",
                "searchCalendarEvents",
                arguments,
                true
            ) { element: JsonElement, context: CallContext -> parseRecordList<CalendarEvent>(element, context, "CalendarEvent") }
        }
    }

    /**
     * The reply is one page of events; it is handed back as more items with the page's total.
     */
    override suspend fun getCalendarEventsInRange(start: KotlinXDateImpl, end: KotlinXDateImpl): BatchResult<CalendarEvent> {
        return decorator.decorate {
            val jsonFactory = JsonNodeFactory(false)
            val jsonObj = ObjectNode(jsonFactory)
            val objectBuilder = JsonBuilderContext(jsonObj, jsonFactory, objectMapper)
            // This method names its bounds start and end.
            toJsonValue(start)?.let { objectBuilder.putElement("start", it) }
            toJsonValue(end)?.let { objectBuilder.putElement("end", it) }
            val arguments = JsonObjectWrapper(jsonObj)
            // The parser yields a Batch, which is not returned as is but converted below.
            val batch: Batch<CalendarEvent> = service.callNotNull(
                "CalendarService",
                "getCalendarEventsInRange",
                arguments,
                true
            ) { element: JsonElement, context: CallContext -> parseRecordBatch<CalendarEvent>(element, context, "CalendarEvent") }
            // Only totalCount and data are carried over; for example, a batch with totalCount 40
            // and ten items becomes More(40, those ten items).
            BatchResult.More(batch.totalCount, batch.data)
        }
    }

    /**
     * Sends only the id and reads the reply with parse_CalendarInfo into a non-null CalendarInfo.
     */
    override suspend fun getCalendarInfo(id: String): CalendarInfo {
        return decorator.decorate {
            val jsonFactory = JsonNodeFactory(false)
            val jsonObj = ObjectNode(jsonFactory)
            val objectBuilder = JsonBuilderContext(jsonObj, jsonFactory, objectMapper)
            objectBuilder.putString("id", id)
            val arguments = JsonObjectWrapper(jsonObj)
            service.callNotNull(
                "CalendarService",
                "getCalendarInfo",
                arguments,
                true
            ) { element: JsonElement, context: CallContext -> parse_CalendarInfo(element, context) }
        }
    }

    // Registers the service name together with its API hash
    init { apiService.transport.register("CalendarService", "8b483b19434d93a4dbce78bf61e780f82cfa124e") }
}
