package offerwall

/** Switches of the SDK: with extras off, no banners or popups are requested. */
class SdkSettings {
    var extrasEnabled: Boolean = true
}
