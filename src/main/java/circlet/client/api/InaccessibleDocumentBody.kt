/*
 * Carries only a document body's id and type, set once in the constructor.
 */
package circlet.client.api

import circlet.platform.api.serialization.ApiSerializable

@ApiSerializable
public class InaccessibleDocumentBody : DocumentBodyInfo {
    public override val bodyId: String

    public override val bodyType: DocumentBodyType

    /**
     * The constructor takes the type first and then the id, the reverse of the field order.
     */
    public constructor(docBodyType: DocumentBodyType, bodyId: String) : super() {
        this.bodyType = docBodyType
        this.bodyId = bodyId
    }
}
