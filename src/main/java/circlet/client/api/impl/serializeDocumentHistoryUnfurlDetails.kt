package circlet.client.api.impl

import circlet.client.api.DocumentHistoryUnfurlDetails
import circlet.platform.api.KotlinXDateTime
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

fun serializeDocumentHistoryUnfurlDetails(value: DocumentHistoryUnfurlDetails, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("document", value.document)
    context.putString("title", value.title)
    val version2 = value.version2
    if (version2 != null) {
        context.putObject("version2") { serializePolymorphic(version2, this, registry) }
    }
    val base2 = value.base2
    if (base2 != null) {
        context.putObject("base2") { serializePolymorphic(base2, this, registry) }
    }
    val preview2 = value.preview2
    if (preview2 != null) {
        context.putObject("preview2") { serializePolymorphic(preview2, this, registry) }
    }
}
