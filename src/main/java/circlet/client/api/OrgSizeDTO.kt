/*
 * Organization size buckets, ordered from a single person up to more than 5000.
 */
package circlet.client.api

enum class OrgSizeDTO {
    JUST_ME,

    N_2_10,

    N_11_50,

    N_51_250,

    N_251_500,

    N_501_1000,

    N_1001_5000,

    MORE_THAN_5000
}
