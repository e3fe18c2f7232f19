package circlet.packages.container.registry.model

/**
 * List of errors codes describing error occurred within Container registry
 */
enum class ErrorCode {

    /**
     * BLOB unknown to registry [digest: <digest>]
     * This error may be returned when a blob is unknown to the registry in a specified repository.
     * This can be returned with a standard get or if a manifest references an unknown layer during upload.
     */
    BLOB_UNKNOWN,

    /**
     * blob upload invalid [description: <description>]
     * The blob upload encountered an error and can no longer proceed.
     */
    BLOB_UPLOAD_INVALID,

    /**
     * blob upload unknown to registry
     * If a blob upload has been cancelled or was never started, this error code may be returned.
     */
    BLOB_UPLOAD_UNKNOWN,

    /**
     * provided digest did not match uploaded content
     * When a blob is uploaded, the registry will check that the content matches the digest provided by the client. The error may include a detail structure with the key "digest", including the invalid digest string. This error may also be returned when a manifest includes an invalid layer digest.
     */
    DIGEST_INVALID,

    /**
     * referenced blob unknown to registry [digest: <digest>]
     * The manifest references one or more blobs not known to the registry.
     */
    MANIFEST_BLOB_UNKNOWN,

    /**
     * Manifest invalid [description: <description>]
     * During upload, manifests undergo several checks ensuring validity. If those checks fail, this error may be returned, unless a more specific error is included. The detail will contain information the failed validation.
     */
    MANIFEST_INVALID,

    /**
     * Manifest unknown [description: <description>]
     * This error is returned when the manifest, identified by name and tag is unknown to the repository.
     */
    MANIFEST_UNKNOWN,

    /**
     * Manifest failed signature validation [description: <description>]
     * During manifest upload, if the manifest fails signature verification, this error will be returned.
     */
    MANIFEST_UNVERIFIED,

    /**
     * Invalid repository name
     * Invalid repository name encountered either during manifest validation or any API operation.
     */
    NAME_INVALID,

    /**
     * Repository name not known to registry
     * This is returned if the name used during an operation is unknown to the registry.
     */
    NAME_UNKNOWN,

    /**
     * invalid number of results requested
     * Returned when an invalid parameter is provided as the number of results to return for a paginated request.
     */
    PAGINATION_NUMBER_INVALID,

    /**
     * Invalid content range
     * When a layer is uploaded, the provided range is checked against the uploaded chunk. This error is returned if the range is out of order.
     */
    RANGE_INVALID,

    /**
     * provided length did not match content length
     * When a layer is uploaded, the provided size will be checked against the uploaded content. If they do not match, this error will be returned.
     */
    SIZE_INVALID,

    /**
     * manifest tag did not match URI
     * During a manifest upload, if the tag in the manifest does not match the uri tag, this error will be returned.
     */
    TAG_INVALID,

    /**
     * authentication required
     * The access controller was unable to authenticate the client. Often this will be accompanied by a Www-Authenticate HTTP response header indicating how to authenticate.
     */
    UNAUTHORIZED,

    /**
     * requested access to the resource is denied
     * The access controller denied access for the operation on a resource.
     */
    DENIED,

    /**
     * The operation is unsupported.
     * The operation was unsupported due to a missing implementation or invalid set of parameters.
     */
    UNSUPPORTED,

    /**
     * Fallback for codes that match none of the entries above. It is also the default in Error.
     */
    UNKNOWN
}
