package offerwall

/** How the ad list is laid out. */
enum class LayoutType {
    List,
    Feed,
    FeedWithCta
}

typealias DisplayStyle = LayoutType

typealias ListType = LayoutType
