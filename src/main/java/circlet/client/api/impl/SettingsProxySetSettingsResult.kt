@file:Suppress("INVISIBLE_MEMBER", "INVISIBLE_REFERENCE")

package circlet.client.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.DraftDocumentType
import circlet.client.api.ProfileIdentifier
import circlet.client.api.ProjectIdentifier
import circlet.client.api.TypographySettings
import circlet.platform.api.KOption
import circlet.platform.api.Weekday
import circlet.platform.client.ApiService
import com.fasterxml.jackson.databind.node.ObjectNode
import kotlin.coroutines.Continuation
import kotlin.coroutines.intrinsics.COROUTINE_SUSPENDED
import kotlin.coroutines.jvm.internal.SuspendLambda
import runtime.DarkTheme
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

@Suppress("UNCHECKED_CAST")
internal class SettingsProxySetSettingsResult(
    val proxy: SettingsProxy,
    val weekday: Weekday?,
    val draftType: DraftDocumentType?,
    val typographySettings: TypographySettings?,
    val todoFilters: Boolean?,
    val emailNotificationsEnabled: Boolean?,
    val identifier: ProfileIdentifier?,
    val darkTheme: KOption<DarkTheme>?,
    val themeName: KOption<String>?,
    val calendarView: KOption<String>?,
    val notificationEmail: KOption<String>?,
    val preferredLanguage: KOption<String>?,
    val defaultProject: KOption<ProjectIdentifier>?,
    continuation: Continuation<Any?>?
) : SuspendLambda(1, continuation), Function1<Any?, Any?> {
    /**
     * Resume state: 0 means the request has not been built and 1 means the service call is
     * pending. Any other value makes invokeSuspend throw.
     */
    var label = 0

    /**
     * Runs a fresh copy bound to the caller's continuation, so this instance's label is never
     * advanced through invoke.
     */
    override fun invoke(p1: Any?): Any? =
        (create(p1 as Continuation<*>) as SettingsProxySetSettingsResult).invokeSuspend(Result.success(Unit))

    override fun invokeSuspend(result: Result<Any?>): Any? {
        val suspended = COROUTINE_SUSPENDED
        if (label != 0) {
            if (label != 1) {
                throw IllegalStateException("call to 'resume' before 'invoke' with coroutine")
            }
            // Resumed after the service call: rethrows its failure, otherwise falls through to
            // return Unit.
            result.getOrThrow()
        } else {
            val factory = CommonHelpers.newNodeFactory(result.getOrThrow(), 0)
            val node = ObjectNode(factory)
            val context = JsonBuilderContext(node, factory, objectMapper)

            // The "profile" object is always attached; with a null identifier it stays empty, for
            // example {"profile":{}}.
            val profileContext = context.field("profile")
            val profileFactory = profileContext.factory
            val profileNode = CommonHelpers.newObjectNode(profileFactory, profileFactory)
            val profileBuilder = JsonBuilderContext(profileNode, profileFactory, profileContext.mapper)
            if (identifier != null) {
                serializeProfileIdentifier(identifier, profileBuilder, proxy.service.serializationRegistry)
            }
            profileContext.sink(profileNode)

            // For a present KOption, hasValue is written first, then "value" only when the wrapped
            // theme is non-null. For example, hasValue true with a theme gives
            // {"hasValue":true,"value":<theme name>}, while hasValue false with no theme gives
            // {"hasValue":false}. A null darkTheme gives {}.
            val darkThemeContext = context.field("darkTheme")
            val darkThemeFactory = darkThemeContext.factory
            val darkThemeNode = CommonHelpers.newObjectNode(darkThemeFactory, darkThemeFactory)
            val darkThemeBuilder = JsonBuilderContext(darkThemeNode, darkThemeFactory, darkThemeContext.mapper)
            if (darkTheme != null) {
                darkThemeBuilder.putBoolean(darkTheme.hasValue, "hasValue")
                val theme = darkTheme.value
                if (theme != null) {
                    darkThemeBuilder.field("value").addString(theme.name)
                }
            }
            darkThemeContext.sink(darkThemeNode)

            // themeName, calendarView, notificationEmail and preferredLanguage share this pattern:
            // a sub-object is always sunk, and it is filled by serializeKOption only when the
            // option itself is non-null.
            val themeNameContext = context.field("themeName")
            val themeNameFactory = themeNameContext.factory
            val themeNameNode = CommonHelpers.newObjectNode(themeNameFactory, themeNameFactory)
            val themeNameBuilder = JsonBuilderContext(themeNameNode, themeNameFactory, themeNameContext.mapper)
            if (themeName != null) {
                serializeKOption(themeName, themeNameBuilder, proxy.service.serializationRegistry)
            }
            themeNameContext.sink(themeNameNode)

            // The weekday argument is written under the key "firstDayOfWeek", not under its
            // parameter name.
            if (weekday != null) {
                addWeekday(weekday, context.field("firstDayOfWeek"), proxy.service.serializationRegistry)
            }
            if (draftType != null) {
                addDraftType(draftType, context.field("draftType"), proxy.service.serializationRegistry)
            }
            // Unlike the KOption fields, typographySettings gets no key at all when null, because
            // both the field and its node are created inside the check.
            if (typographySettings != null) {
                val typographyContext = context.field("typographySettings")
                val typographyFactory = typographyContext.factory
                val typographyNode = CommonHelpers.newObjectNode(typographyFactory, typographyFactory)
                addTypographySettings(
                    typographySettings,
                    JsonBuilderContext(typographyNode, typographyFactory, typographyContext.mapper),
                    proxy.service.serializationRegistry
                )
                typographyContext.sink(typographyNode)
            }
            // A null Boolean omits the key, while false is sent explicitly, so the server can tell
            // "unchanged" from "off".
            if (todoFilters != null) {
                CommonHelpers.putBooleanField(todoFilters, context, "todoFilters")
            }

            val calendarViewContext = context.field("calendarView")
            val calendarViewFactory = calendarViewContext.factory
            val calendarViewNode = CommonHelpers.newObjectNode(calendarViewFactory, calendarViewFactory)
            val calendarViewBuilder = JsonBuilderContext(calendarViewNode, calendarViewFactory, calendarViewContext.mapper)
            if (calendarView != null) {
                serializeKOption(calendarView, calendarViewBuilder, proxy.service.serializationRegistry)
            }
            calendarViewContext.sink(calendarViewNode)

            if (emailNotificationsEnabled != null) {
                CommonHelpers.putBooleanField(emailNotificationsEnabled, context, "emailNotificationsEnabled")
            }

            val notificationEmailContext = context.field("notificationEmail")
            val notificationEmailFactory = notificationEmailContext.factory
            val notificationEmailNode = CommonHelpers.newObjectNode(notificationEmailFactory, notificationEmailFactory)
            val notificationEmailBuilder =
                JsonBuilderContext(notificationEmailNode, notificationEmailFactory, notificationEmailContext.mapper)
            if (notificationEmail != null) {
                serializeKOption(notificationEmail, notificationEmailBuilder, proxy.service.serializationRegistry)
            }
            notificationEmailContext.sink(notificationEmailNode)

            val preferredLanguageContext = context.field("preferredLanguage")
            val preferredLanguageFactory = preferredLanguageContext.factory
            val preferredLanguageNode = CommonHelpers.newObjectNode(preferredLanguageFactory, preferredLanguageFactory)
            val preferredLanguageBuilder =
                JsonBuilderContext(preferredLanguageNode, preferredLanguageFactory, preferredLanguageContext.mapper)
            if (preferredLanguage != null) {
                serializeKOption(preferredLanguage, preferredLanguageBuilder, proxy.service.serializationRegistry)
            }
            preferredLanguageContext.sink(preferredLanguageNode)

            // defaultProject is built like darkTheme, except that its value is a nested object
            // written by serializeProjectIdentifier rather than a plain string.
            val defaultProjectContext = context.field("defaultProject")
            val defaultProjectFactory = defaultProjectContext.factory
            val defaultProjectNode = CommonHelpers.newObjectNode(defaultProjectFactory, defaultProjectFactory)
            val defaultProjectBuilder =
                JsonBuilderContext(defaultProjectNode, defaultProjectFactory, defaultProjectContext.mapper)
            if (defaultProject != null) {
                val registry = proxy.service.serializationRegistry
                // hasValue is always written for a present option, even when value is null.
                defaultProjectBuilder.putBoolean(defaultProject.hasValue, "hasValue")
                val project = defaultProject.value
                // Only a non-null project adds the "value" sub-object, and its node is sunk into
                // "value" after it is filled.
                if (project != null) {
                    val valueContext = defaultProjectBuilder.field("value")
                    val valueFactory = valueContext.factory
                    val valueNode = CommonHelpers.newObjectNode(valueFactory, valueFactory)
                    serializeProjectIdentifier(project, JsonBuilderContext(valueNode, valueFactory, valueContext.mapper), registry)
                    valueContext.sink(valueNode)
                }
            }
            // Completes the "defaultProject" field and wraps the whole request object
            val wrapper = JsonRequestWrapper.buildJsonObjectWrapper(defaultProjectContext.sink, defaultProjectNode, node)
            val service = proxy.service
            // Set before the call, so that a resume after suspension takes the label 1 branch
            // instead of rebuilding the request.
            label = 1
            // The service call may finish at once, in which case execution falls through to return
            // Unit without suspending.
            if (service.call( "Settings", "setSettings", wrapper, this) === suspended) {
                return suspended
            }
        }
        return Unit
    }

    /**
     * Each copy carries the same captured arguments, so one block can be invoked repeatedly, each
     * time with its own state.
     */
    override fun create(completion: Continuation<*>): Continuation<Unit> =
        SettingsProxySetSettingsResult(
            proxy,
            weekday,
            draftType,
            typographySettings,
            todoFilters,
            emailNotificationsEnabled,
            identifier,
            darkTheme,
            themeName,
            calendarView,
            notificationEmail,
            preferredLanguage,
            defaultProject,
            completion as Continuation<Any?>
        ) as Continuation<Unit>
}
