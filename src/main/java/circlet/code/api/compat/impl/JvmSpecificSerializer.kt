/*
 * Writes custom-field commit, commit-list and scope objects into a JSON builder, and the type name
 * passed with the object chooses the layout. Nested commits and scopes go to write extension
 * functions with the same registry, so a whole object tree is written in one pass. The field-type
 * and value cases write a "tag" object even when there is no tag, while a missing single commit is
 * left out entirely.
 */
package circlet.code.api.compat.impl

import circlet.client.api.fields.type.vcsCommitTag
import circlet.code.api.customFields.VcsCFScope
import circlet.code.api.customFields.VcsCFScopeInput
import circlet.code.api.customFields.VcsCommitCFFilter
import circlet.code.api.customFields.VcsCommitCFInputValue
import circlet.code.api.customFields.VcsCommitCFParameters
import circlet.code.api.customFields.VcsCommitCFParametersInput
import circlet.code.api.customFields.VcsCommitCFType
import circlet.code.api.customFields.VcsCommitCFValue
import circlet.code.api.customFields.VcsCommitListCFInputValue
import circlet.code.api.customFields.VcsCommitListCFType
import circlet.code.api.customFields.VcsCommitListCFValue
import circlet.code.api.customFields.CFCommitIdentifier
import circlet.code.api.customFields.CFCommitInfoBase
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext

/**
 * Declared as a function value, so it can be passed wherever an (object, builder, type name,
 * registry) writer of this shape is expected.
 */
public object JvmSpecificSerializer : (Any, JsonBuilderContext, String, ExtendableSerializationRegistry) -> Unit {
    override fun invoke(obj: Any, ctx: JsonBuilderContext, type: String, registry: ExtendableSerializationRegistry) {
        // The type name decides the cast, so an object whose class does not match its name fails
        // with ClassCastException before anything is written for it.
        when (type) {
            "CFCommitIdentifier" ->
                (obj as CFCommitIdentifier).writeCFCommitIdentifier(ctx, registry)
            "VcsCommitCFFilter" ->
                ctx.addString("query", (obj as VcsCommitCFFilter).query)
            "VcsCommitCFType" -> {
                val cfType = obj as VcsCommitCFType
                ctx.addString("displayName", cfType.name)
                // "tag" is always written, as an empty object when there is no tag
                ctx.addField("tag").addObject {
                    cfType.tag?.let { tag ->
                        addString("name", tag.value)
                    }
                }
            }
            "CFCommitInfoBase" ->
                (obj as CFCommitInfoBase).writeCFCommitInfoBase(ctx, registry)
            "VcsCommitCFParameters" -> {
                val parameters = obj as VcsCommitCFParameters
                // The scope object is written even when vcsCFScope is null, which gives
                // "vcsCFScope": {} in that case.
                ctx.addField("vcsCFScope").addObject {
                    parameters.vcsCFScope?.let { scope ->
                        scope.writeVcsCFScope(this, registry)
                    }
                }
            }
            "VcsCommitCFValue" -> {
                val value = obj as VcsCommitCFValue
                // Unlike tag, the commit key is left out when there is no commit.
                value.commit?.let { commit ->
                    ctx.addField("commit").addObject {
                        commit.writeCFCommitInfoBase(this, registry)
                    }
                }
                // isEmpty comes from the value's own property, not from whether commit was
                // written.
                ctx.addBoolean(value.isEmpty, "isEmpty")
                ctx.addField("tag").addObject {
                    value.tag?.let { tag ->
                        addString("name", tag.value)
                    }
                }
            }
            "VcsCommitListCFType" -> {
                val cfType = obj as VcsCommitListCFType
                ctx.addString("displayName", cfType.name)
                ctx.addField("tag").addObject {
                    cfType.tag?.let { tag ->
                        addString("name", tag.value)
                    }
                }
            }
            "VcsCFScope" ->
                (obj as VcsCFScope).writeVcsCFScope(ctx, registry)
            "VcsCommitCFParametersInput" -> {
                val input = obj as VcsCommitCFParametersInput
                // Same layout as VcsCommitCFParameters, but the scope is written with the
                // input-scope writer.
                ctx.addField("vcsCFScope").addObject {
                    input.vcsCFScope?.let { scope ->
                        scope.writeVcsCFScopeInput(this, registry)
                    }
                }
            }
            "VcsCFScopeInput" ->
                (obj as VcsCFScopeInput).writeVcsCFScopeInput(ctx, registry)
            "VcsCommitListCFInputValue" -> {
                val value = obj as VcsCommitListCFInputValue
                // Each commit becomes one object in the array, in list order, and an empty list
                // writes "commits": [].
                ctx.addArray("commits") {
                    for (commit in value.commits) {
                        addValue().addObject {
                            commit.writeCFCommitIdentifier(this, registry)
                        }
                    }
                }
                // Here isEmpty is derived from the list: zero commits gives true, and three
                // commits gives false.
                ctx.addBoolean(value.commits.isEmpty(), "isEmpty")
                ctx.addField("tag").addObject {
                    // Input values take the tag from the shared vcsCommitTag rather than from the
                    // object, so every input value of this kind writes the same tag.
                    vcsCommitTag?.let { tag ->
                        addString("name", tag.value)
                    }
                }
            }
            "VcsCommitCFInputValue" -> {
                val value = obj as VcsCommitCFInputValue
                value.commit?.let { commit ->
                    ctx.addField("commit").addObject {
                        commit.writeCFCommitIdentifier(this, registry)
                    }
                }
                // isEmpty is true exactly when commit is null, so an empty input writes only
                // isEmpty and tag.
                ctx.addBoolean(value.commit == null, "isEmpty")
                ctx.addField("tag").addObject {
                    vcsCommitTag?.let { tag ->
                        addString("name", tag.value)
                    }
                }
            }
            "VcsCommitListCFValue" -> {
                val value = obj as VcsCommitListCFValue
                ctx.addArray("commits") {
                    for (commit in value.commits) {
                        addValue().addObject {
                            commit.writeCFCommitInfoBase(this, registry)
                        }
                    }
                }
                // As with VcsCommitCFValue, isEmpty is taken from the value rather than computed
                // from commits.
                ctx.addBoolean(value.isEmpty, "isEmpty")
                ctx.addField("tag").addObject {
                    value.tag?.let { tag ->
                        addString("name", tag.value)
                    }
                }
            }
            else -> throw IllegalArgumentException("type $type is not registered")
        }
    }
}
