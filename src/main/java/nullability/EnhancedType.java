/*
 * Immutable triple of a Kotlin type, an OfferState and a ClassId; the constructor stores each
 * reference unchanged and checks none of them for null.
 */
package nullability;

import gd.ClassId;

import pd.OfferState;

public final class EnhancedType {
    public final ze.KotlinType classifier;
    public final OfferState enhancement;
    public final ClassId nullability;

    public EnhancedType(ze.KotlinType classifier, OfferState enhancement, ClassId nullability) {
        this.classifier = classifier;
        this.enhancement = enhancement;
        this.nullability = nullability;
    }
}
