/*
 * Contract for checks that inspect a class model and return the violations found.
 */
package app.validation;

import model.ClassModel;

import java.util.List;

public interface Validator {

	public List validate(ClassModel claz);

}
