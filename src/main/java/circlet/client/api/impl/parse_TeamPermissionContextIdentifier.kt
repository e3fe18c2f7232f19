package circlet.client.api.impl

import runtime.json.JsonElement
import circlet.client.api.TeamPermissionContextIdentifier
import circlet.client.api.td.TeamIdentifier
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

// Reads what serializeTeamPermissionContextIdentifier writes.
suspend fun parse_TeamPermissionContextIdentifier(j: JsonElement): TeamPermissionContextIdentifier {
    return TeamPermissionContextIdentifier(parseTeamIdentifier(getElement("team", j.asObject())!!))
}

// The team as serializeTeamIdentifier writes it, read by its "className" as parse_CFIdentifier reads
// CFIdentifier: the registry's "Id"/"Name" readers belong to other classes.
fun parseTeamIdentifier(element: JsonElement): TeamIdentifier {
    val team = element.asObject()
    return when (val className = getElement("className", team)?.asValue()?.asText()) {
        "Id" -> TeamIdentifier.Id(getElement("id", team)!!.asValue().asText())
        "Name" -> TeamIdentifier.Name(getElement("name", team)!!.asValue().asText())
        "ExternalId" -> TeamIdentifier.ExternalId(getElement("externalId", team)!!.asValue().asText())
        else -> error("Unknown TeamIdentifier class: $className")
    }
}
