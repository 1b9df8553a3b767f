package callback

// Function types of the web view's hooks and of the SDK callbacks, by arity.
typealias NoArgCallback = () -> Unit
typealias UnaryCallback<T> = (T) -> Unit
typealias StringCallback<A, B, R> = (A, B) -> R
typealias TripleCallback<A, B, C> = (A, B, C) -> Unit
typealias CreateWindowCallback<A, B, C, D, R> = (A, B, C, D) -> R
