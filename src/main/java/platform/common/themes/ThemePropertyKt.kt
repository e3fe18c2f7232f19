package platform.common.themes
