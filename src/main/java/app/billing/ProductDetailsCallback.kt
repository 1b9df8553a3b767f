package app.billing

/** What a purchase the page started carries until its product details arrive. */
class ProductDetailsCallback(
    val billingManager: BillingManager,
    val userIdx: Long,
    val productType: String,
    val subscription: String
)
