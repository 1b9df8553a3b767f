package offerwall

// One SDK object and one helper object stand under several names in the code.

internal typealias OfferwallSdk = VellezoSdk

internal typealias OfferwallManager = VellezoSdk

internal typealias OfferwallHelper = VellezoHelper

internal typealias OfferwallSession = VellezoHelper

internal typealias IntentHelper = VellezoHelper
