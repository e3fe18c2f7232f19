/*
 * Converts container-registry package data between model objects and JSON trees. The serialize
 * functions write a model into a JsonBuilderContext and leave out nullable fields that are null
 * instead of writing them as null. The parse functions read a JsonElement by key: required keys
 * use !!, so a missing one throws NullPointerException, and optional keys use ?., so a missing one
 * becomes null. Images and manifests nest recursively, because an image's children are manifests
 * and a manifest may hold another image or a Helm chart. Principal details, package type and
 * metadata go through ExtendableSerializationRegistry instead of field-by-field code.
 */
package circlet.packages.container.api.impl

import circlet.client.api.CPrincipal
import circlet.client.api.CPrincipalDetails
import circlet.client.api.packages.PackageOrigin
import circlet.client.api.packages.PackageType
import circlet.client.api.packages.PackageVersionRef
import circlet.client.api.packages.RetentionPolicyParams
import circlet.packages.container.ContainerPackageVersionDetails
import circlet.packages.container.ES_ContainerRegistrySettings
import circlet.packages.container.model.ContainerHelmChart
import circlet.packages.container.model.ContainerHelmChartDependency
import circlet.packages.container.model.ContainerImage
import circlet.packages.container.model.ContainerImageAnnotation
import circlet.packages.container.model.ContainerImageConfig
import circlet.packages.container.model.ContainerImageLayer
import circlet.packages.container.model.ContainerImagePlatform
import circlet.packages.container.model.ContainerManifest
import circlet.platform.api.CallContext
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonArray
import runtime.json.JsonBuilderContext
import runtime.json.JsonElement
import runtime.json.elements
import runtime.json.asBoolean
import runtime.json.asInt
import runtime.json.asLong
import runtime.json.asObject
import runtime.json.asText2
import runtime.json.getElement

/**
 * Writes "name" and, only when details is non-null, a "details" object. That object holds the
 * details' simple class name under "className" and then the fields the registry serializes into
 * the same object. parsePrincipal later passes that whole object back to the registry.
 */
internal fun serializePrincipal(principal: CPrincipal, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val details = principal.details
    if (details != null) {
        context.addObject("details") { val subContext = this
            // simpleName is null for anonymous classes, so !! throws if details is an instance of
            // one.
            val className = details::class.simpleName!!
            subContext.addString("className", className)
            registry.serialize(details, details::class, subContext)
        }
    }
    context.addString("name", principal.name)
}

/**
 * Mirrors parseHelmChart. "dependencies" is always written, even as an empty array, because
 * parseHelmChart reads it with !! and would throw on a chart serialized without it. Every other
 * chart field is skipped when null.
 */
internal fun serializeHelmChart(chart: ContainerHelmChart, __builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    chart.apiVersion?.let { __builder.addString("apiVersion", it) }
    chart.appVersion?.let { __builder.addString("appVersion", it) }
    __builder.addArray("dependencies") { val arrayBuilder = this
        for (dep in chart.dependencies) {
            arrayBuilder.addObject { val dependencyBuilder = this
                dep.condition?.let { dependencyBuilder.addString("condition", it) }
                dependencyBuilder.addString("name", dep.name)
                dep.repository?.let { dependencyBuilder.addString("repository", it) }
                // A null tag list leaves the key out, while an empty list writes "tags": [].
                // parseStringList reads these back as null and as an empty list, so the two cases
                // survive a round trip.
                dep.tags?.let { tags ->
                    dependencyBuilder.addArray("tags") { val tagsBuilder = this
                        for (tag in tags) {
                            tagsBuilder.addString(tag)
                        }
                    }
                }
                // name and version are always written because parseHelmChartDependency requires
                // both.
                dependencyBuilder.addString("version", dep.version)
            }
        }
    }
    chart.description?.let { __builder.addString("description", it) }
    chart.name?.let { __builder.addString("name", it) }
    chart.projectUrl?.let { __builder.addString("projectUrl", it) }
    chart.sourceUrl?.let { __builder.addString("sourceUrl", it) }
    chart.tags?.let { tags ->
        __builder.addArray("tags") { val tagsBuilder = this
            for (tag in tags) {
                tagsBuilder.addString(tag)
            }
        }
    }
    chart.type?.let { __builder.addString("type", it) }
    chart.version?.let { __builder.addString("version", it) }
}

/**
 * Calls itself for each child manifest's nested image, writing it into the child's "image" object,
 * and uses serializeHelmChart for the child's "chart" object. "children" and "history" are always
 * emitted, even when empty, because parseContainerImage reads both with !!.
 */
internal fun serializeContainerImage(image: ContainerImage, __builder: JsonBuilderContext, __registry: ExtendableSerializationRegistry) {
    image.annotation?.let { annotation ->
        __builder.addObject("annotation") { val subContext = this
            annotation.buildName?.let { subContext.addString("buildName", it) }
            annotation.buildUrl?.let { subContext.addString("buildUrl", it) }
            annotation.created?.let { subContext.addLong("created", it) }
            annotation.documentationUrl?.let { subContext.addString("documentationUrl", it) }
            annotation.licenses?.let { subContext.addString("licenses", it) }
            annotation.revision?.let { subContext.addString("revision", it) }
            annotation.vendor?.let { subContext.addString("vendor", it) }
        }
    }
    __builder.addArray("children") { val arrayBuilder = this
        image.children.forEach { child ->
            arrayBuilder.addObject { val childBuilder = this
                child.helmChart?.let { chart ->
                    childBuilder.addObject("chart") { serializeHelmChart(chart, this, __registry) }
                }
                // The manifest's createdAt goes under "created", which is the key
                // parseContainerManifest reads it back from.
                childBuilder.addLong("created", child.createdAt)
                childBuilder.addString("digest", child.digest)
                child.image?.let { nestedImage ->
                    childBuilder.addObject("image") { serializeContainerImage(nestedImage, this, __registry) }
                }
                childBuilder.addString("manifestType", child.manifestType)
                childBuilder.addString("mediaType", child.mediaType)
                childBuilder.addString("name", child.name)
                childBuilder.addInt("schemaVersion", child.schemaVersion)
                // The child's tags list is non-null and parseContainerManifest requires the array,
                // so it is written even when empty.
                childBuilder.addArray("tags") { val tagsBuilder = this
                    child.tags.forEach { tagsBuilder.addString(it) }
                }
                childBuilder.addLong("totalSize", child.totalSize)
            }
        }
    }
    image.config?.let { config ->
        __builder.addObject("config") { val subContext = this
            config.cmd?.let { subContext.addString("cmd", it) }
            config.entryPoint?.let { subContext.addString("entryPoint", it) }
            config.env?.let { env ->
                subContext.addArray("env") { val envBuilder = this; env.forEach { envBuilder.addString(it) } }
            }
            config.labels?.let { labels ->
                subContext.addArray("labels") { val labelsBuilder = this; labels.forEach { labelsBuilder.addString(it) } }
            }
            config.ports?.let { ports ->
                subContext.addArray("ports") { val portsBuilder = this; ports.forEach { portsBuilder.addString(it) } }
            }
            config.userName?.let { subContext.addString("userName", it) }
            config.volumes?.let { volumes ->
                subContext.addArray("volumes") { val volumesBuilder = this; volumes.forEach { volumesBuilder.addString(it) } }
            }
            config.workingDir?.let { subContext.addString("workingDir", it) }
        }
    }
    image.description?.let { __builder.addString("description", it) }
    __builder.addArray("history") { val arrayBuilder = this
        image.history.forEach { layer ->
            arrayBuilder.addObject { val layerBuilder = this
                layerBuilder.addString("command", layer.command)
                // Only created and size are optional per layer; id, statement and command are
                // always written, matching the !! reads in parseImageLayerList.
                layer.created?.let { layerBuilder.addLong("created", it) }
                layerBuilder.addString("id", layer.id)
                layer.size?.let { layerBuilder.addLong("size", it) }
                layerBuilder.addString("statement", layer.statement)
            }
        }
    }
    image.name?.let { __builder.addString("name", it) }
    image.platform?.let { platform ->
        __builder.addObject("platform") { val subContext = this
            platform.arch?.let { subContext.addString("arch", it) }
            // os is always written whenever a platform exists, because parseContainerImage
            // requires it inside the platform object.
            subContext.addString("os", platform.os)
            platform.osVersion?.let { subContext.addString("osVersion", it) }
        }
    }
    image.projectUrl?.let { __builder.addString("projectUrl", it) }
    image.sourceUrl?.let { __builder.addString("sourceUrl", it) }
    image.tags?.let { tags ->
        __builder.addArray("tags") { val tagsBuilder = this; tags.forEach { tagsBuilder.addString(it) } }
    }
    image.version?.let { __builder.addString("version", it) }
}

/**
 * "name" is required. "details" is optional: when present, its object goes to the registry's
 * try-variant deserializer and the result is cast to CPrincipalDetails. Any result that is not a
 * CPrincipalDetails, null included, makes the cast throw.
 */
internal suspend fun parsePrincipal(element: JsonElement, context: CallContext): CPrincipal {
  return CPrincipal(
    name = (element.getElement("name")!!).asText2(),
    details = element.getElement("details")?.let { detailsElement ->
      ExtendableSerializationRegistry.tryDeserializeWithRegistry(
        registry = context.registry,
        json = detailsElement.asObject(),
        context = context
      ) as CPrincipalDetails
    }
  )
}

/**
 * Only "dependencies" is mandatory; every other chart field becomes null when its key is missing.
 * A non-array "tags" value also becomes null through parseStringList, whereas a non-array
 * "dependencies" throws ClassCastException in parseHelmChartDependencyList.
 */
internal suspend fun parseHelmChart(element: JsonElement, context: CallContext): ContainerHelmChart {
  return ContainerHelmChart(
    name = element.getElement("name")?.asText2(),
    description = element.getElement("description")?.asText2(),
    tags = element.getElement("tags")?.let { parseStringList(it) },
    projectUrl = element.getElement("projectUrl")?.asText2(),
    sourceUrl = element.getElement("sourceUrl")?.asText2(),
    version = element.getElement("version")?.asText2(),
    apiVersion = element.getElement("apiVersion")?.asText2(),
    appVersion = element.getElement("appVersion")?.asText2(),
    dependencies = element.getElement("dependencies")!!.let { parseHelmChartDependencyList(it, context) },
    type = element.getElement("type")?.asText2()
  )

}

/**
 * name and version are required. For example, {"name":"a","version":"1"} yields a dependency whose
 * repository, condition and tags are all null.
 */
internal suspend fun parseHelmChartDependency(element: JsonElement): ContainerHelmChartDependency {
  return ContainerHelmChartDependency(
    name = element.getElement("name")!!.asText2(),
    version = element.getElement("version")!!.asText2(),
    repository = element.getElement("repository")?.asText2(),
    condition = element.getElement("condition")?.asText2(),
    tags = element.getElement("tags")?.let { parseStringList(it) }
  )
}

/**
 * "history" and "children" are required; every other top-level key is optional. Children are
 * parsed through parseManifestList and parseContainerManifest, which calls back into this function
 * for each nested "image". The nesting depth is therefore limited only by the input.
 */
internal suspend fun parseContainerImage(element: JsonElement, context: CallContext): ContainerImage {
  return ContainerImage(
    name = element.getElement("name")?.asText2(),
    description = element.getElement("description")?.asText2(),
    tags = element.getElement("tags")?.let { parseStringList(it) },
    projectUrl = element.getElement("projectUrl")?.asText2(),
    sourceUrl = element.getElement("sourceUrl")?.asText2(),
    version = element.getElement("version")?.asText2(),
    platform = element.getElement("platform")?.let {
      // Inside a present platform object, "os" is mandatory and throws if missing, while osVersion
      // and arch may be absent.
      val osElement = it.getElement("os")!!
      val osVersionElement = it.getElement("osVersion")
      val archElement = it.getElement("arch")
      ContainerImagePlatform(
        os = osElement.asText2(),
        osVersion = osVersionElement?.asText2(),
        arch = archElement?.asText2()
      )
    },
    history = element.getElement("history")!!.let { parseImageLayerList(it, context) },
    children = element.getElement("children")!!.let { parseManifestList(it, context) },
    config = element.getElement("config")?.let { parseContainerImageConfig(it, context) },
    annotation = element.getElement("annotation")?.let {
      // Every annotation field is optional. {"annotation":{}} gives an annotation whose fields are
      // all null, which differs from a missing "annotation" key, where the annotation itself is
      // null.
      ContainerImageAnnotation(
        created = it.getElement("created")?.asLong(),
        buildName = it.getElement("buildName")?.asText2(),
        buildUrl = it.getElement("buildUrl")?.asText2(),
        revision = it.getElement("revision")?.asText2(),
        vendor = it.getElement("vendor")?.asText2(),
        documentationUrl = it.getElement("documentationUrl")?.asText2(),
        licenses = it.getElement("licenses")?.asText2()
      )
    }
  )
}

/**
 * Every field is optional. The list fields go through parseStringList, so a non-array value
 * becomes null instead of throwing.
 */
internal suspend fun parseContainerImageConfig(element: JsonElement, context: CallContext): ContainerImageConfig {
  return ContainerImageConfig(
    userName = element.getElement("userName")?.asText2(),
    ports = element.getElement("ports")?.let { parseStringList(it) },
    volumes = element.getElement("volumes")?.let { parseStringList(it) },
    env = element.getElement("env")?.let { parseStringList(it) },
    workingDir = element.getElement("workingDir")?.asText2(),
    entryPoint = element.getElement("entryPoint")?.asText2(),
    cmd = element.getElement("cmd")?.asText2(),
    labels = element.getElement("labels")?.let { parseStringList(it) }
  )
}

internal suspend fun parseContainerManifest(element: JsonElement, context: CallContext): ContainerManifest {
  // Everything except "image" and "chart" is required. "created" fills createdAt and "chart" fills
  // helmChart. Unlike parseStringList, tags uses a hard cast to JsonArray, so a non-array or
  // missing "tags" throws instead of yielding null.
  return ContainerManifest(
    name = element.getElement("name")!!.asText2(),
    digest = element.getElement("digest")!!.asText2(),
    tags = (element.getElement("tags")!! as JsonArray).elements().mapTo(ArrayList()) {
      // Each tag element is read as text and kept in array order.
      it.asText2()
    },
    createdAt = element.getElement("created")!!.asLong(),
    schemaVersion = element.getElement("schemaVersion")!!.asInt(),
    mediaType = element.getElement("mediaType")!!.asText2(),
    manifestType = element.getElement("manifestType")!!.asText2(),
    totalSize = element.getElement("totalSize")!!.asLong(),
    image = element.getElement("image")?.let { parseContainerImage(it, context) },
    helmChart = element.getElement("chart")?.let { parseHelmChart(it, context) }
  )

}

/**
 * Each field is read under its own name.
 */
internal suspend fun parsePackageVersionDetails(element: JsonElement, context: CallContext): ContainerPackageVersionDetails {
  // Required keys are type, repository, name, version, created, downloads, pinned, diskSize,
  // schemaVersion, mediaType and manifestType; all others become null when missing. origin picks
  // its subtype from the nested "className" string: "Build" and "Url" each build an origin, and
  // any other or missing className gives a null origin. A present "subject" object must contain
  // both name and version.
  return ContainerPackageVersionDetails(
    type = element.getElement("type")!!.let {
      // Unlike the principal and metadata reads, the package type uses the registry's non-try
      // deserializer, and the result is cast to PackageType.
      ExtendableSerializationRegistry.deserializeWithRegistry(
        registry = context.registry,
        json = it.asObject(),
        context = context
      ) as PackageType
    },
    repository = element.getElement("repository")!!.asText2(),
    name = element.getElement("name")!!.asText2(),
    version = element.getElement("version")!!.asText2(),
    tags = element.getElement("tags")?.let { parseStringList(it) },
    created = element.getElement("created")!!.asLong(),
    accessed = element.getElement("accessed")?.asLong(),
    downloads = element.getElement("downloads")!!.asLong(),
    pinned = element.getElement("pinned")!!.asBoolean(),
    comment = element.getElement("comment")?.asText2(),
    diskSize = element.getElement("diskSize")!!.asLong(),
    author = element.getElement("author")?.let { parsePrincipal(it, context) },
    authors = element.getElement("authors")?.let { parsePrincipalList(it, context) },
    origin = element.getElement("origin")?.let { originElement ->
      when (originElement.getElement("className")?.asText2()) {
        "Build" -> PackageOrigin.Build(
          configurationId = originElement.getElement("name")?.asText2(),
          buildNumber = originElement.getElement("url")?.asText2()
        )
        "Url" -> PackageOrigin.Url(
          url = originElement.getElement("url")!!.asText2()
        )
        else -> null
      }
    },
    metadata = element.getElement("metadata")?.let {
      // The tolerant registry call is used here, and the result is cast to Map<String, String>; the
      // generic cast is unchecked, so a non-map value may fail later, where the map is read,
      // rather than at this line.
      ExtendableSerializationRegistry.tryDeserializeWithRegistry(
        registry = context.registry,
        json = it.asObject(),
        context = context
      ) as Map<String, String>
    },
    schemaVersion = element.getElement("schemaVersion")!!.asInt(),
    mediaType = element.getElement("mediaType")!!.asText2(),
    manifestType = element.getElement("manifestType")!!.asText2(),
    image = element.getElement("image")?.let { parseContainerImage(it, context) },
    chart = element.getElement("chart")?.let { parseHelmChart(it, context) },
    subject = element.getElement("subject")?.let { refElement ->
      PackageVersionRef(
        name = refElement.getElement("name")!!.asText2(),
        version = refElement.getElement("version")!!.asText2()
      )
    },
  )
}

/**
 * immutableTags is required and immutablePackageVersions is optional. A present
 * retentionPolicyParams object must contain retainDownloadedOnce, while both retention counts may
 * be absent and then stay null.
 */
internal suspend fun parseContainerRegistrySettings(element: JsonElement): ES_ContainerRegistrySettings {
  return ES_ContainerRegistrySettings(
    immutableTags = element.getElement("immutableTags")!!.asBoolean(),
    retentionPolicyParams = element.getElement("retentionPolicyParams")?.let {
      // For example, {"retainDownloadedOnce":false} gives params with both counts null.
      RetentionPolicyParams(
        numberOfDaysToRetain = it.getElement("numberOfDaysToRetain")?.asInt(),
        numberOfVersionsToRetain = it.getElement("numberOfVersionsToRetain")?.asInt(),
        retainDownloadedOnce = it.getElement("retainDownloadedOnce")!!.asBoolean()
      )
    },
    immutablePackageVersions = element.getElement("immutablePackageVersions")?.asBoolean()
  )
}

// Returns null when the element is not a JSON array.
internal suspend fun parsePrincipalList(element: JsonElement, context: CallContext): List<CPrincipal>? {
  // Elements keep their order, and each goes through parsePrincipal, so one element without "name"
  // makes the whole list fail.
  return element.let { it as? JsonArray }?.elements()?.mapTo(ArrayList()) {
    parsePrincipal(it, context)
  }
}

// Returns null when the element is not a JSON array.
internal fun parseStringList(element: JsonElement): List<String>? = (element as? JsonArray)?.elements()?.mapTo(ArrayList()) {
  it.asText2()
}

internal suspend fun parseHelmChartDependencyList(element: JsonElement, context: CallContext): List<ContainerHelmChartDependency> {
  // Hard cast: a non-array element throws ClassCastException. Each dependency is parsed on its own
  // by parseHelmChartDependency.
  return (element as JsonArray).elements().mapTo(ArrayList()) { parseHelmChartDependency(it) }
}

internal suspend fun parseImageLayerList(element: JsonElement, context: CallContext): List<ContainerImageLayer> {
  return (element as JsonArray).elements().mapTo(ArrayList()) {
    // Per layer, id, statement and command are required, and created and size become null when
    // absent.
    ContainerImageLayer(
      id = it.getElement("id")!!.asText2(),
      created = it.getElement("created")?.asLong(),
      statement = it.getElement("statement")!!.asText2(),
      command = it.getElement("command")!!.asText2(),
      size = it.getElement("size")?.asLong()
    )
  }
}

internal suspend fun parseManifestList(element: JsonElement, context: CallContext): List<ContainerManifest> {
  // Each element is parsed as a full manifest, which may recurse into nested images and charts. A
  // non-array input throws at the cast.
  return (element as JsonArray).elements().mapTo(ArrayList()) {
    parseContainerManifest(it, context)
  }
}
