package offerwall

/**
 * The preset for each environment, as the host picks it by the environment's position.
 */
object ConfigPresetProvider {
    val primaryPreset: SdkConfig get() = ConfigPreset.DEFAULT
    val secondaryPreset: SdkConfig get() = ConfigPreset.STAGING
    val tertiaryPreset: SdkConfig get() = ConfigPreset.DEVELOPMENT
    val defaultPreset: SdkConfig get() = ConfigPreset.DEFAULT
}
