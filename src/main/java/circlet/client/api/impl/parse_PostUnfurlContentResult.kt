package circlet.client.api.impl

import circlet.client.api.apps.PostUnfurlContentResult
import runtime.json.JsonElement
import runtime.json.asObject
import runtime.json.asText
import runtime.json.asValue
import runtime.json.getElement

// Reads what the "PostUnfurlContentResult" writer writes: the class name and the message under
// "queueItemId"; "Success", "EntityNotFound", ... stand in no registry or stand there for other classes.
fun parsePostUnfurlContentResult(element: JsonElement): PostUnfurlContentResult {
    val obj = element.asObject()
    val message = getElement("queueItemId", obj)!!.asValue().asText()
    return when (val className = getElement("className", obj)?.asValue()?.asText()) {
        "Success" -> PostUnfurlContentResult.Success(message)
        "EntityNotFound" -> PostUnfurlContentResult.EntityNotFound(message)
        "NotApproved" -> PostUnfurlContentResult.NotApproved(message)
        "QueueItemNotFound" -> PostUnfurlContentResult.QueueItemNotFound(message)
        else -> error("Unknown PostUnfurlContentResult class: $className")
    }
}
