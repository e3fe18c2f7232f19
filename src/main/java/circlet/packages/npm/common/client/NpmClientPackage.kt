package circlet.packages.npm.common.client
