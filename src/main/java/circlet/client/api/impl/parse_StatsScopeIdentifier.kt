package circlet.client.api.impl

import circlet.client.api.StatsScopeIdentifier
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

// Reads the scope by its "className", as serializePolymorphic writes it: OrgStat carries nothing,
// ProfileStat and ProjectStat their identifier as serializeProfileIdentifier /
// serializeProjectIdentifier write it.
suspend fun parse_StatsScopeIdentifier(j: JsonElement): StatsScopeIdentifier {
    val obj = j.asObject()
    return when (val className = getElement("className", obj)?.asValue()?.asText()) {
        "OrgStat" -> StatsScopeIdentifier.OrgStat
        "ProfileStat" -> StatsScopeIdentifier.ProfileStat(parseProfileIdentifier(getElement("profile", obj)!!))
        "ProjectStat" -> StatsScopeIdentifier.ProjectStat(parseProjectIdentifier(getElement("project", obj)!!))
        else -> error("Unknown StatsScopeIdentifier class: $className")
    }
}
