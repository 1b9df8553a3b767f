package co.vellezo.offerwall.ui.base

/**
 * Implemented by the publisher's class named in the saved state ("PUB_APP_MODULE_CLASS_NAME"),
 * which a recreated activity instantiates again.
 */
interface VellezoSdkRewardListener
