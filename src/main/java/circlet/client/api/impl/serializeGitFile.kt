/*
 * Writes Git file data in nested levels: serializeGitFile writes the file and, when present, its
 * properties through serializeGitFileProperties, while serializeGitDiffSize writes the added and
 * deleted counts that the commit change and merged file writers nest.
 */
package circlet.client.api.impl

import circlet.client.api.GitDiffSize
import circlet.client.api.GitFile
import circlet.client.api.GitFileProperties
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

// Writes what parseGitFile, parse_GitFileProperties and parseGitDiffSize read.

fun serializeGitFile(value: GitFile, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("commit", value.commit)
    context.putString("path", value.path)
    context.putString("blob", value.blob)
    // type is the enum constant's name, so renaming a constant changes the output.
    context.putString("type", value.type.name)
    val properties = value.properties
    if (properties != null) context.putObject("properties") { serializeGitFileProperties(properties, this, registry) }
}

/**
 * lfs and executable are nullable and omitted when null, while attributes is always written as an
 * array.
 */
fun serializeGitFileProperties(value: GitFileProperties, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    val lfs = value.lfs
    if (lfs != null) context.putBoolean("lfs", lfs)
    val executable = value.executable
    if (executable != null) context.putBoolean("executable", executable)
    context.putArray("attributes") {
        // Each attribute is an inline object of name, an optional value and its state's enum name,
        // built here without a separate helper.
        for (item in value.attributes) addObject {
            putString("name", item.name)
            val attributeValue = item.value
            if (attributeValue != null) putString("value", attributeValue)
            putString("state", item.state.name)
        }
    }
}

fun serializeGitDiffSize(value: GitDiffSize, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putInt("added", value.added)
    context.putInt("deleted", value.deleted)
}
