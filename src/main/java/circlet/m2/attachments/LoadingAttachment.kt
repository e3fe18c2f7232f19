/*
 * Presents a reactive upload status as an Attachment that has no name and a random identity per
 * instance.
 */
package circlet.m2.attachments

import circlet.client.api.Attachment

import libraries.io.random.RandomProvider

import runtime.reactive.ImmutablePropertyImpl
import runtime.reactive.Property

class LoadingAttachment(status: ImmutablePropertyImpl<AttachmentUploadStatus>) : Attachment {
    val status: Property<AttachmentUploadStatus> = status

    /**
     * Generated once at construction, so repeated identity() calls on one instance agree.
     */
    private val fakeIdentity = "fake:${RandomProvider.generateUid().id}"

    override val name: String? get() = null

    override fun identity(): String {
        return fakeIdentity
    }
}
