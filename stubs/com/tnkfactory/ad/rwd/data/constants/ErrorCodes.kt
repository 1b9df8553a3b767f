// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. The server's result codes and the messages shown for them.
package com.tnkfactory.ad.rwd.data.constants

object ErrorCodes {
    const val SUCCESS = 0
    const val INVALID_PLACEMENT = 1
    const val NO_USER = 2
    const val ALREADY_JOINED = 3
    const val NOT_ATTENDABLE = 4
    const val NETWORK = 98
    const val UNKNOWN = 99

    @JvmStatic
    fun getErrorMessage(code: Int): String = when (code) {
        SUCCESS -> "성공"
        INVALID_PLACEMENT -> "등록되지 않은 지면입니다"
        NO_USER -> "사용자 정보가 없습니다"
        ALREADY_JOINED -> "이미 참여한 광고입니다"
        NOT_ATTENDABLE -> "오늘은 이미 출석하였습니다"
        NETWORK -> "네트워크 오류가 발생하였습니다"
        else -> "알 수 없는 오류가 발생하였습니다 ($code)"
    }
}
