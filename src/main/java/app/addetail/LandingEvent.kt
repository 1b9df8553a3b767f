package app.addetail

/** What the video detail screen is told to do or show. */
sealed interface LandingEvent

object Idle : LandingEvent

object Loading : LandingEvent

object Loaded : LandingEvent

object Error : LandingEvent

class TitleReset : LandingEvent

/** Open the detail screen of another ad (a child ad found for the landing). */
data class OpenDetail(val adId: Int) : LandingEvent

/** Open the detail screen of an ad after a failed lookup. */
typealias OpenAdEvent = OpenDetail

/** Messages of the detail screen; REWARD_FORMAT takes the reward's name. */
enum class DetailMessage(val message: String) {
    REWARD_FORMAT("참여 완료 후 %s이(가) 지급됩니다."),
    ALREADY_DONE("이미 참여한 이벤트 입니다."),
    ALREADY_INSTALLED("앱이 이미 설치되어 있습니다."),
    EXCEED_TIME_CAP("지금은 참여할 수 없습니다. 잠시 후 다시 시도해 주세요."),
    NOT_FOUND_PLAYSTORE("Play 스토어를 찾을 수 없습니다.")
}

typealias ParticipateMessage = DetailMessage

/** Posted while a participation request is under way. */
object OfferHost : LandingEvent {
    val INSTANCE: OfferHost get() = this
}
