package circlet.m2.threads

import circlet.client.api.CPrincipal

// Number of messages written by a single thread participant
internal data class AuthorMessageCounter(
    val principal: CPrincipal,
    val count: Int
)
