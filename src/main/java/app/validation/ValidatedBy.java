package app.validation;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

/**
 * Annotation 에 대해 정의된 기능을 수행할 {@link Validator}를 갖는 Annotation 클래스입니다.<br>
 *
 * Annotation 을 선언할때 위 Annotation 을 사용하여
 * {@link Validator}가 정의된 클래스를 Bind 합니다.
 */
@Retention(RetentionPolicy.RUNTIME)
public @interface ValidatedBy {
	public Class value();
}
