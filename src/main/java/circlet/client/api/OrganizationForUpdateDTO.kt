/*
 * Carries a partial update of an organization: every field is a KOption that defaults to
 * KOption.None, so a caller names only the fields it carries and the rest stay None. The class is
 * not a data class, so it writes its own hashCode, equals and toString. All three walk the same
 * thirteen fields in declared order and lean on KOption's own equality, hashing and text. A field
 * added to the constructor must be added to all three, or equal objects could hash differently.
 */
package circlet.client.api

import circlet.platform.api.ATimeZone
import circlet.platform.api.KOption

class OrganizationForUpdateDTO(
    val name: KOption<String> = KOption.None,
    val slogan: KOption<String> = KOption.None,
    val logoId: KOption<String> = KOption.None,
    val logoSmall: KOption<String> = KOption.None,
    val logo: KOption<String> = KOption.None,
    val onboardingRequired: KOption<Boolean> = KOption.None,
    val userAgreementAccepted: KOption<Boolean> = KOption.None,
    val timezone: KOption<ATimeZone> = KOption.None,
    val license: KOption<String> = KOption.None,
    val orgSize: KOption<OrgSizeDTO> = KOption.None,
    val orgIndustry: KOption<OrgIndustryDTO> = KOption.None,
    val sendAnonymousDataAgreementAccepted: KOption<Boolean> = KOption.None,
    val marketplaceEnabled: KOption<Boolean> = KOption.None
) {

    /**
     * Starts from name's hash and folds each later field in as result * 31 + hash. With two fields
     * of hashes 2 and 5 this gives 2 * 31 + 5 = 67. Int overflow wraps silently, which is harmless
     * for a hash.
     */
    override fun hashCode(): Int {
        var result: Int = (name.hashCode())
        result = result * 31 + ((slogan.hashCode()))
        result = result * 31 + (logoId.hashCode())
        result = result * 31 + (logoSmall.hashCode())
        result = result * 31 + ((logo.hashCode()))
        result = result * 31 + ((onboardingRequired.hashCode()))
        result = result * 31 + ((userAgreementAccepted.hashCode()))
        result = result * 31 + ((timezone.hashCode()))
        result = result * 31 + ((license.hashCode()))
        result = result * 31 + ((orgSize.hashCode()))
        result = result * 31 + ((orgIndustry.hashCode()))
        result = result * 31 + ((sendAnonymousDataAgreementAccepted.hashCode()))
        result = result * 31 + ((marketplaceEnabled.hashCode()))
        return result
    }

    /**
     * The identity check returns early. The class is final, so the is-check admits only this exact
     * type. Fields are then compared through KOption equality, and the first mismatch returns
     * false.
     */
    override fun equals(other: Any?): Boolean {
        if (this === other) return true
        if (other !is OrganizationForUpdateDTO) return false

        if (name != other.name) return false
        if (slogan != other.slogan) return false
        if (logoId != other.logoId) return false
        if (logoSmall != other.logoSmall) return false
        if (logo != other.logo) return false
        if (onboardingRequired != other.onboardingRequired) return false
        if (userAgreementAccepted != other.userAgreementAccepted) return false
        if (timezone != other.timezone) return false
        if (license != other.license) return false
        if (orgSize != other.orgSize) return false
        if (orgIndustry != other.orgIndustry) return false
        if (sendAnonymousDataAgreementAccepted != other.sendAnonymousDataAgreementAccepted) return false
        if (marketplaceEnabled != other.marketplaceEnabled) return false

        return true
    }

    /**
     * Prints each field through KOption's toString, so an unset field shows however KOption.None
     * renders.
     */
    override fun toString(): String {
        return "OrganizationForUpdateDTO(" +
                "name=$name, " +
                "slogan=$slogan, " +
                "logoId=$logoId, " +
                "logoSmall=$logoSmall, " +
                "logo=$logo, " +
                "onboardingRequired=$onboardingRequired, " +
                "userAgreementAccepted=$userAgreementAccepted, " +
                "timezone=$timezone, " +
                "license=$license, " +
                "orgSize=$orgSize, " +
                "orgIndustry=$orgIndustry, " +
                "sendAnonymousDataAgreementAccepted=$sendAnonymousDataAgreementAccepted, " +
                "marketplaceEnabled=$marketplaceEnabled)"
    }
}
