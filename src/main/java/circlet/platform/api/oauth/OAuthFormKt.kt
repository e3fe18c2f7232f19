package circlet.platform.api.oauth
