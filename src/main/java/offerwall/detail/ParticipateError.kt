package offerwall.detail

/** Why a participation was refused before it was sent. */
enum class ParticipateError {
    ALREADY_DONE,
    ALREADY_INSTALLED,
    NOT_FOUND_PLAYSTORE,
    EXCEED_TIME_CAP
}
