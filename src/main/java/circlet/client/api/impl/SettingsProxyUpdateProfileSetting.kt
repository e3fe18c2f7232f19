/*
 * Sends a Settings updateProfileSetting request whose body has a "profile" object, a "setting"
 * string and an "update" object, after checking that the profile settings API flag is available;
 * the reply is not read. The state variant calls the proxy's own updateProfileSetting with every
 * argument null.
 */
package circlet.client.api.impl

import circlet.blogs.api.impl.JsonRequestWrapper
import circlet.client.api.ProfileIdentifier
import circlet.client.api.Setting
import circlet.client.api.Settings
import circlet.platform.client.circlet.platform.client.requireApiFlag
import com.fasterxml.jackson.databind.node.JsonNodeFactory
import com.fasterxml.jackson.databind.node.ObjectNode
import runtime.json.JsonBuilderContext
import runtime.json.objectMapper

internal suspend fun updateProfileSettingState(proxy: SettingsProxy) {
    proxy.updateProfileSetting(profile = null, setting = null, update = null)
}

internal suspend fun updateProfileSettingResult(proxy: SettingsProxy, setting: String?, profile: ProfileIdentifier?, update: Setting?) {
    // The profile settings API flag must be available before the call is sent
    requireApiFlag(Settings.Flags.ProfileSettings, proxy.service)
    val factory = JsonNodeFactory(false)
    val node = ObjectNode(factory)
    val json = JsonBuilderContext(node, factory, objectMapper)
    val profileValue = json.field("profile")
    val profileNode = ObjectNode(profileValue.factory)
    val profileJson = JsonBuilderContext(profileNode, profileValue.factory, profileValue.mapper)
    // A null profile still sends "profile" as an empty object, because the node is created and
    // sunk either way.
    if (profile != null) serializeProfileIdentifier(profile, profileJson, proxy.service.serializationRegistry)
    profileValue.sink(profileNode)
    json.addStringField("setting", setting)
    val updateValue = json.field("update")
    val updateNode = ObjectNode(updateValue.factory)
    val updateJson = JsonBuilderContext(updateNode, updateValue.factory, updateValue.mapper)
    if (update != null) serializeSetting(update, updateJson, proxy.service.serializationRegistry)
    // Unlike "profile", the "update" node is not sunk here; its sink goes to the wrapper together
    // with the root node, and the wrapper is what the call sends.
    val wrapper = JsonRequestWrapper.buildJsonObjectWrapper(updateValue.sink, updateNode, node)
    proxy.service.call("Settings", "updateProfileSetting", wrapper, true)
}
