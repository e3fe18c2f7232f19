package circlet.common.settings
