package circlet.code.api.customFields
