/*
 * Models a channel item's author as exactly one of four cases: member profile, built-in service
 * with optional icon, application, or bare name.
 */
package circlet.m2.ui

import circlet.client.api.TD_MemberProfile
import circlet.client.api.apps.ES_App

sealed class ChannelItemAuthor {
    class User(val profile: TD_MemberProfile) : ChannelItemAuthor()
    class BuiltInService(val serviceName: String, val icon: ChatIcon?) : ChannelItemAuthor()
    class Application(val app: ES_App) : ChannelItemAuthor()
    class Other(val name: String) : ChannelItemAuthor()
}
