/*
 * Takes five string constructor arguments but stores none of them as properties, so an instance
 * exposes no data.
 */
package circlet.client.api

class Fingerprint(
    first:String,
    second:String,
    third:String,
    fourth:String,
    fifth:String
)
