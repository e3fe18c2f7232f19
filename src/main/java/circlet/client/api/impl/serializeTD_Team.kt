/*
 * Writes a team as flat JSON fields: id, name, description, archived and arenaId always, and
 * parent, labels, icon, visible, created, slug and owner only when not null. References are
 * written as fullId strings and the created date goes through toIsoDateString.
 */
package circlet.client.api.impl

import circlet.client.api.TD_Team
import circlet.platform.api.KotlinXDate
import circlet.platform.api.Ref
import circlet.platform.api.serialization.ExtendableSerializationRegistry
import runtime.json.JsonBuilderContext
import circlet.platform.api.toIsoDateString

fun serializeTD_Team(value: TD_Team, context: JsonBuilderContext, registry: ExtendableSerializationRegistry) {
    context.putString("id", value.id)
    context.putString("name", value.name)
    context.putString("description", value.description)
    val parent = value.parent
    if (parent != null) {
        context.putString("parent", parent.fullId())
    }
    val labels = value.labels
    if (labels != null) {
        // A null labels list omits the key, while an empty list still writes an empty array, so a
        // reader can tell the two apart.
        context.putArray("labels") { for (item in labels) addString(item) }
    }
    val icon = value.icon
    if (icon != null) {
        context.putString("icon", icon)
    }
    context.putBoolean("archived", value.archived)
    val visible = value.visible
    // A false visible is written; only null is left out.
    if (visible != null) {
        context.putBoolean("visible", visible)
    }
    val created = value.created
    if (created != null) {
        context.putString("created", created.toIsoDateString())
    }
    val slug = value.slug
    if (slug != null) {
        context.putString("slug", slug)
    }
    val owner = value.owner
    if (owner != null) {
        context.putString("owner", owner.fullId())
    }
    context.putString("arenaId", value.arenaId)
}
