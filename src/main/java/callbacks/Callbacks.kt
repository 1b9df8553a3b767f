package callbacks

// The function types of the offerwall's small callbacks, by arity.
typealias NoArgCallback = () -> Any?
typealias UnaryCallback = (Any?) -> Any?
