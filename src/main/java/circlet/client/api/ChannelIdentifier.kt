/*
 * Identifies a chat channel in one of nine ways, as a sealed hierarchy annotated so each variant
 * can be serialized and written as an HTTP API URL parameter. Callers build exactly one variant,
 * and code receiving it can match all variants exhaustively with when.
 */
package circlet.client.api

import circlet.client.api.apps.ApplicationIdentifier
import circlet.platform.api.annotations.HttpApiUrlParam
import circlet.platform.api.serialization.ApiSerializable

@HttpApiUrlParam
@ApiSerializable
public sealed class ChannelIdentifier {
    @HttpApiUrlParam.Var
    public data class Application(
        public val application: ApplicationIdentifier
    ) : ChannelIdentifier()

    @HttpApiUrlParam.Var
    public data class Article(
        public val article: String
    ) : ChannelIdentifier()

    @HttpApiUrlParam.Var
    public data class Profile(
        public val member: ProfileIdentifier
    ) : ChannelIdentifier()

    /**
     * Unlike the other variants, Channel is a plain class, so two instances wrapping the same
     * ChatChannel compare unequal and hash differently.
     */
    @HttpApiUrlParam.Var
    public class Channel(
        public val channel: ChatChannel
    ) : ChannelIdentifier()

    @HttpApiUrlParam.Var
    public data class Review(
        public val codeReview: ReviewIdentifier
    ) : ChannelIdentifier()

    @HttpApiUrlParam.Var
    public data class Issue(
        public val issue: IssueIdentifier
    ) : ChannelIdentifier()

    @HttpApiUrlParam.Var
    public data class ContactKey(
        public val contactKey: String
    ) : ChannelIdentifier()

    @HttpApiUrlParam.Var
    public data class Thread(
        public val message: String
    ) : ChannelIdentifier()

    @HttpApiUrlParam.Var
    public data class Id(
        public val id: String
    ) : ChannelIdentifier()
}
