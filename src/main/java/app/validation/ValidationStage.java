/*
 * Holds the integer kind that selects which members a validation pass visits.
 */
package app.validation;

/**
 * Check 진행 타입을 정의하는 클래스입니다.
 *
 */
public final class ValidationStage {

    public static final ValidatorCache cache = new ValidatorCache();
    public final int kind;

    public ValidationStage(final int kind) {
        this.kind = kind;
    }


}
