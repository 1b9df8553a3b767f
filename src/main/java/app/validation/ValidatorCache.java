package app.validation;

import java.util.concurrent.ConcurrentHashMap;

/**
 * 한번 생성된 Validator 객체를 매번 생성하지 않고 재활용하기 위한 Cache 입니다.
 */
public final class ValidatorCache {

    public static final ConcurrentHashMap validatorCache = new ConcurrentHashMap();

}
