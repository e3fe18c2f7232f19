/*
 * Converts package subscription filters and their project package repositories from JSON objects
 * into API types, and writes package repository connections into a JSON builder.
 * parsePackagesSubscriptionFilter calls parseProjectPackageRepository for its nested repository,
 * and both hand project references to the context's serialization registry.
 * parsePackagesSubscriptionFilterIn reads the same keys but keeps project and repository as plain
 * strings. The connection serializer and the recipient parser both use a "className" key to tell
 * subclasses apart.
 */
package circlet.packages.api.impl

import androidx.profileinstaller.CommonHelpers
import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.PermissionsRecipientIdentifier
import circlet.client.api.PR_Project
import circlet.client.api.TD_Team
import circlet.client.api.impl.parse_TD_Team
import circlet.client.api.packages.PackageRepository
import circlet.client.api.packages.PackageRepositoryConnection
import circlet.client.api.packages.ProjectPackageRepository
import circlet.packages.api.PackagesSubscriptionFilter
import circlet.packages.api.PackagesSubscriptionFilterIn
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonArrayBuilderContext
import runtime.json.JsonArrayWrapper
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.JsonObject
import runtime.json.JsonValue
import runtime.json.asBoolean
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.getElement

/**
 * Requires an object with id, project, repository and arenaId present; a missing one fails at its
 * non-null assertion, while description and permissions may be absent and become null.
 */
suspend fun parseProjectPackageRepository(element: JsonElement, context: CallContext): ProjectPackageRepository {
    val obj = element as JsonObject
    val id: String = asText2(getElement("id", obj)!! as JsonValue)
    // deserializeRef takes the project element and a fallback that builds a full PR_Project from
    // an inline object under the registry name "PR_Project"; the trailing assertion rejects a null
    // reference.
    val project = context.registry.deserializeRef<PR_Project>(getElement("project", obj)!!, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }!!
    val name: String = asText2(CommonHelpers.getJsonElement(element, "name") as JsonValue)
    val descriptionElement = getElement("description", obj)
    val description: String? = if (descriptionElement == null) null else asText2(descriptionElement as JsonValue)
    val repository =
        context.registry.deserializeRef<PackageRepository>(getElement("repository", obj)!!, context) { el, c -> c.registry.deserialize<PackageRepository>(el.asObject(), c, "PackageRepository")!! }!!
    val permissionsElement = getElement("permissions", element.asObject())
    // parseValueList turns the permissions element into the list passed on; only an absent key
    // yields null.
    val permissions = if (permissionsElement == null) null else parseValueList(permissionsElement)
    val archived: Boolean = asBoolean(CommonHelpers.getJsonElement(element, "archived") as JsonValue)
    val arenaId: String = asText2(getElement("arenaId", element)!! as JsonValue)
    // Arguments are positional, so this order must match the ProjectPackageRepository constructor.
    return ProjectPackageRepository(
        id,
        project,
        name,
        description,
        repository,
        permissions,
        archived,
        arenaId
    )
}

/**
 * Project and repository are optional; each goes through tryDeserializeRef only when its key is
 * present, otherwise it stays null.
 */
suspend fun parsePackagesSubscriptionFilter(
    element: JsonElement,
    context: CallContext
): PackagesSubscriptionFilter {
    val projectElement = getElement("project", element as JsonObject)
    val project = if (projectElement == null) null else {
        context.registry.tryDeserializeRef<PR_Project>(projectElement, context) { el, c -> c.registry.deserialize<PR_Project>(el.asObject(), c, "PR_Project")!! }
    }

    val repositoryElement = getElement("repository", element.asObject())
    val repository = if (repositoryElement == null) null else {
        // An inline repository is built by parseProjectPackageRepository, so it must meet that
        // function's required keys.
        context.registry.tryDeserializeRef<ProjectPackageRepository>(repositoryElement, context) { el, c -> parseProjectPackageRepository(el, c) }
    }

    // namePattern is always parsed, so a missing key here goes to parseJsonValueList as whatever
    // CommonHelpers.getJsonElement returns for it.
    val namePattern = parseJsonValueList(CommonHelpers.getJsonElement(element, "namePattern"))
    val versionPatternElement = getElement("versionPattern", element.asObject())
    val versionPattern: String? = if (versionPatternElement == null) null else asText2(versionPatternElement as JsonValue)
    // Here versionPattern comes after namePattern, the reverse of the order used for
    // PackagesSubscriptionFilterIn below.
    return PackagesSubscriptionFilter(project, repository, namePattern, versionPattern)
}

// The team parser of the client reads the fields TD_Team has.
suspend fun parseTDTeam(element: JsonElement, context: CallContext): TD_Team = parse_TD_Team(element, context)

/**
 * Project and repository stay as raw strings here and are not resolved through a registry, so no
 * CallContext is needed.
 */
suspend fun parsePackagesSubscriptionFilterIn(element: JsonElement): PackagesSubscriptionFilterIn {
    val obj = element as JsonObject
    val projectElement = getElement("project", obj)
    val project: String? = if (projectElement == null) null else asText2(projectElement as JsonValue)
    val repositoryElement = getElement("repository", obj)
    val repository: String? = if (repositoryElement == null) null else asText2(repositoryElement as JsonValue)
    // Unlike versionPattern, namePattern is required; an absent key fails at the non-null
    // assertion.
    val namePattern = parseJsonValueList(getElement("namePattern", obj)!!)
    val versionPatternElement = getElement("versionPattern", element.asObject())
    val versionPattern: String? = if (versionPatternElement == null) null else asText2(versionPatternElement as JsonValue)
    // Positional order is project, repository, versionPattern, namePattern, so swapping the last
    // two would put each pattern in the wrong parameter.
    return PackagesSubscriptionFilterIn(project, repository, versionPattern, namePattern)
}

/**
 * Writes "className" first, then the fields of whichever subclass matches; a connection that is
 * neither Remote nor Space gets only its className.
 */
fun serializePackageRepositoryConnection(
    connection: PackageRepositoryConnection,
    context: JsonBuilderContext,
    __registry: ExtendableSerializationRegistry
) {
    context.putString("className", connection::class.simpleName!!)
    val mapper = context.mapper
    val objectNode = context.node
    val nodeFactory = context.nodeFactory
    // Remote and Space share description, enabled, id, packageNameFilters and rememberDownloaded;
    // only Remote adds credentials, secrets, settings and url.
    if (connection is PackageRepositoryConnection.Remote) {
        // The credentials field context is opened before the null check, and only the credential's
        // name is written into it, not the whole object.
        val credentialsContext = context.field("credentials")
        val credentials = connection.credentials
        if (credentials != null) {
            credentialsContext.addString(credentials.name)
        }

        val description = connection.description
        if (description != null) {
            context.putString("description", description)
        }

        context.putBoolean(connection.enabled, "enabled")
        context.putString("id", connection.id)
        val packageNameFilters = connection.packageNameFilters
        if (packageNameFilters != null) {
            // The array node is created under "packageNameFilters" in this object, and each filter
            // string is appended through a separate array context that shares the same factory and
            // mapper.
            val node = CommonHelpers.newArrayNodeIn(nodeFactory, nodeFactory, objectNode, "packageNameFilters")
            val arrayContext = JsonArrayBuilderContext(node, nodeFactory, mapper)
            for (filter in packageNameFilters) {
                arrayContext.addString(filter)
            }
        }

        context.putBoolean(connection.rememberDownloaded, "rememberDownloaded")
        val secretId = connection.secretId
        if (secretId != null) {
            context.putString("secretId", secretId)
        }

        val secretValue = connection.secretValue
        if (secretValue != null) {
            context.putString("secretValue", secretValue)
        }

        val settings = connection.settings
        if (settings != null) {
            // Settings are polymorphic, so a fresh object node is filled with their className and
            // with the registry's serializer for their runtime class, then handed to the field's
            // sink.
            val settingsContext = context.field("settings")
            val settingsFactory = settingsContext.nodeFactory
            val node = CommonHelpers.newObjectNode(settingsFactory, settingsFactory)
            val settingsBuilder = JsonBuilderContext(node, settingsFactory, settingsContext.mapper)
            settingsBuilder.putString("className", settings::class.simpleName!!)
            __registry.serialize(settings, settings::class, settingsBuilder)
            settingsContext.sink.invoke(node)
        }

        context.putString("url", connection.url)
    } else if (connection is PackageRepositoryConnection.Space) {
        val description = connection.description
        if (description != null) {
            context.putString("description", description)
        }

        context.putBoolean(connection.enabled, "enabled")
        context.putString("id", connection.id)
        val packageNameFilters = connection.packageNameFilters
        if (packageNameFilters != null) {
            val node = CommonHelpers.newArrayNodeIn(nodeFactory, nodeFactory, objectNode, "packageNameFilters")
            val arrayContext = JsonArrayBuilderContext(node, nodeFactory, mapper)
            for (filter in packageNameFilters) {
                arrayContext.addString(filter)
            }
        }

        context.putBoolean(connection.rememberDownloaded, "rememberDownloaded")
        // A Space connection stores its repository as its fullId string rather than as a nested
        // object.
        context.putString("repository", connection.repository.fullId)
    }
}

/**
 * Dispatches on "className": "Profile" needs profileId, "Team" needs teamId, and any other value
 * throws.
 */
fun parsePermissionsRecipientIdentifier(element: JsonElement): PermissionsRecipientIdentifier {
    val obj = element as JsonObject
    val classNameElement = getElement("className", obj)
    val className: String? = if (classNameElement == null) null else asText2(classNameElement as JsonValue)
    val result: PermissionsRecipientIdentifier
    if (className == "Profile") {
        val profileId = asText2(getElement("profileId", obj)!! as JsonValue)
        result = PermissionsRecipientIdentifier.Profile(profileId)
    } else {
        // Two cases are told apart in the error: a missing className gives "Class name is not
        // found", and an unknown value gives "Class name is not recognized".
        if (className != "Team") {
            if (className == null) {
                throw IllegalStateException("Class name is not found")
            }
            throw IllegalStateException("Class name is not recognized")
        }
        val teamId = asText2(getElement("teamId", obj)!! as JsonValue)
        result = PermissionsRecipientIdentifier.Team(teamId)
    }

    return result
}
