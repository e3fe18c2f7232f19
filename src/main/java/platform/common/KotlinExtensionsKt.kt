package platform.common
