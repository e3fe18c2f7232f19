/*
 * Thirteen organization industry categories, declared with Other as the final constant.
 */
package circlet.client.api

enum class OrgIndustryDTO {
    SoftwareDevelopment,
    Science,
    Education,
    Finance,
    Health,
    Manufacturing,
    Retail,
    Transportation,
    Media,
    Hospitality,
    ProfessionalServices,
    NonProfit,
    Other
}
