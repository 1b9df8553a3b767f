package com.belnerex.sdk.adsu.model;

/**
 * Seven-bit flag set. Values 1 to 64 each name one bit. 126, 125, 123, 119, 111, 95 and 63 are
 * clear masks, each 127 with one bit removed; for example, 126 clears 1 and 63 clears 64.
 */
public final class AdStatus {

    private int state = 0b00000000;

    public AdStatus() {}

    /**
     * 현재 상태를 가져온다.
     * @return 상태정보
     */
    public int getState() {
        return this.state;
    }

    /**
     * 인수로 받은 상태값과 비교
     * @param value 비교 값 (상태 비트 또는 해제 마스크)
     * @return 상태 비트라면 해당 비트가 켜져 있을 때 true를, 해제 마스크라면 해당 비트가 꺼져 있을 때 true를 반환한다.
     */
    public boolean isState(int value) {
        // For a bit value, every other bit is ORed in, so the result is 127 only if that bit is
        // on. For example, state 3 with isState(2) gives 3 | 0x7d = 127, which is true.
        int checkValue = getState();

        switch (value) {
            case 1 -> checkValue |= 0x7e;
            case 2 -> checkValue |= 0x7d;
            case 4 -> checkValue |= 0x7b;
            case 8 -> checkValue |= 0x77;
            case 16 -> checkValue |= 0x6f;
            case 32 -> checkValue |= 0x5f;
            case 64 -> checkValue |= 0x3f;
            // A mask asks whether the bit it clears is off. For example, state 1 with isState(126)
            // gives 126 | 1 = 127, which is false.
            case 95, 111, 119, 123, 63, 125, 126 -> {
                // 해제 마스크: 마스크 밖의 비트가 꺼져 있으면 true
                return (value | checkValue) != 127;
            }
        }

        // Any other value is true only when all seven bits are set.
        return checkValue == 127;
    }

    /**
     * 상태를 설정한다.
     * @param state 켤 상태 비트 또는 비트를 끄는 해제 마스크. 그 외의 값은 무시된다.
     */
    public void setState(int state) {
        int checkValue;

        // Bits are ORed in and masks are ANDed, so state stays within 0..127. Any other value is
        // ignored.
        switch (state) {
            case 1,
                    2,
                    4,
                    8,
                    16,
                    32 -> checkValue = this.state | state;
            case 95,
                    111,
                    119,
                    123,
                    63,
                    125,
                    126 -> checkValue = this.state & state;
            case 64 -> {
                checkValue = this.state | state;
            }
            default -> {
                return;
            }
        }

        this.state = checkValue;
    }

}
