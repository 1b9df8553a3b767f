package offerwall

/** What the call button of the offerwall toolbar shows. */
enum class ButtonContentType {
    Text,
    Icon
}
