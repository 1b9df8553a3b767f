/*
 * Reports one violation when the model's class lacks the public modifier, and otherwise returns a
 * shared empty list.
 */
package app.validation;

import model.ClassModel;

import java.lang.reflect.Modifier;
import java.util.Collections;
import java.util.List;

public final class PublicClassValidator implements Validator {

	/**
	 * Shared empty result returned for every public class.
	 */
	public static final List noViolations = Collections.emptyList();

	@Override
	public List validate(final ClassModel claz) {
		if (Modifier.isPublic(claz.clazz.getModifiers()))
			return noViolations;
		else
			return Collections.<Exception>singletonList(new Exception("The class "+(claz.clazz == null ? "null" : claz.clazz.getName())+" is not public."));
	}
}
