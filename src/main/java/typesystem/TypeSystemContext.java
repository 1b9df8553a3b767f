/*
 * Interface of type-system queries and conversions over ze types, type constructors and type
 * arguments; it declares only abstract methods, so implementations supply every operation. Several
 * methods' return types feed others: asCapturedType yields the CapturedType that the capture
 * queries take, asFlexibleType yields the FlexibleBound used by lowerBound and upperBound, and
 * asArgumentList yields the TypeArgumentList used by getArgumentListSize and getArgumentAt.
 */
package typesystem;

import gd.ClassId;

import app.offerwall.api.OfferwallSourceProvider;

import we.FlexibleBound;
import we.OfferwallCallback;
import we.OfferwallSource;
import we.TypeBound;
import we.TypeDescriptor;
import we.TypeMarker;
import we.TypeReference;

import java.util.ArrayList;
import java.util.Collection;

public interface TypeSystemContext {
    /**
     * The ClassId taken here is the type getParameter returns, so parameters from a constructor
     * can be passed straight in, as they can to hasRecursiveBounds.
     */
    int getParameterVariance(ClassId t);

    ze.CapturedType asCapturedType(ze.SimpleType t);

    boolean isMarkedNullable(ze.SimpleType t);

    boolean isStubType(ze.SimpleType t);

    /**
     * Returns a TypeMarker, not a KotlinType, so the result goes to marker-level checks such as
     * isCapturedType.
     */
    TypeMarker makeDefinitelyNotNullOrNotNull(ze.KotlinType t);

    TypeMarker intersectTypes(ArrayList types);

    boolean isOldCapturedType(ze.CapturedType t);

    boolean areEqualTypes(ze.SimpleType t1, ze.SimpleType t2);

    /**
     * Yields an OfferwallSource, the argument form that getArgumentType, isStarProjection and
     * getArgumentVariance read.
     */
    OfferwallSource getArgumentAt(ze.TypeArgumentList t, int i);

    TypeBound lowerBound(FlexibleBound t);

    Collection possibleIntegerTypes(ze.SimpleType t);

    TypeBound originalType(TypeReference t);

    TypeBound lowerBoundIfFlexible(ze.KotlinType t);

    boolean isAnyConstructor(ze.TypeConstructor t);

    /**
     * Returns nothing, so any capture result must show up in the passed type or in the
     * implementation's own state; the same holds for applyTypeConstructor and
     * approximateCapturedTypes.
     */
    void captureFromArguments(ze.SimpleType t);

    boolean isSingleClassifierType(ze.SimpleType t);

    SmartCastManager getSmartCastManager(ze.CapturedType t);

    boolean isError(ze.KotlinType t);

    boolean isClassTypeConstructor(ze.TypeConstructor t);

    boolean isCommonFinalClassConstructor(ze.TypeConstructor t);

    /**
     * Converts a provider into the same OfferwallSource argument form that getArgument and
     * getArgumentAt return.
     */
    OfferwallSource asTypeArgument(OfferwallSourceProvider t);

    TypeMarker getArgumentType(OfferwallSource t);

    TypeReference asDefinitelyNotNullType(ze.SimpleType t);

    boolean isDenotable(ze.TypeConstructor t);

    int getArgumentListSize(ze.TypeArgumentList t);

    boolean isCapturedType(TypeMarker t);

    boolean areEqualTypeConstructors(ze.TypeConstructor t1, ze.TypeConstructor t2);

    ze.KotlinType removeAnnotations(ze.KotlinType t);

    int getArgumentsCount(ze.KotlinType t);

    int getProjectionKind(ze.CapturedType t);

    ze.TypeArgumentList asArgumentList(ze.SimpleType t);

    TypeBound asSimpleType(ze.KotlinType t);

    TypeBound upperBoundIfFlexible(ze.KotlinType t);

    int getParametersCount(ze.TypeConstructor t);

    boolean isPrimitiveType(ze.SimpleType t);

    Collection getSupertypes(ze.TypeConstructor t);

    void applyTypeConstructor(ze.SimpleType t1, ze.TypeConstructor t2);

    TypeMarker commonSuperType(ze.SimpleType t1, ze.SimpleType t2);

    OfferwallSource getArgument(ze.KotlinType t, int i);

    void approximateCapturedTypes(ze.SimpleType t);

    boolean hasRecursiveBounds(ClassId t1, ze.TypeConstructor t2);

    boolean isNullableType(ze.KotlinType t);

    OfferwallSource getArgumentOrNull(ze.SimpleType t, int i);

    SubtypeSelector getSubtypeSelector(ze.SimpleType t);

    boolean isStarProjection(OfferwallSource t);

    /**
     * This and getSimpleTypeCallback produce the OfferwallCallback values that TypeEqualityChecker
     * compares.
     */
    OfferwallCallback getTypeCallback(ze.KotlinType t);

    boolean isProjectionNotNull(ze.CapturedType t);

    TypeBound upperBound(FlexibleBound t);

    boolean isClassType(ze.SimpleType t);

    TypeBound withNullability(ze.SimpleType t, boolean nullable);

    TypeDescriptor asTypeDescriptor(ze.KotlinType t);

    boolean isIntegerLiteralTypeConstructor(ze.TypeConstructor t);

    boolean isIntersection(ze.TypeConstructor t);

    int getArgumentVariance(OfferwallSource t);

    /**
     * Returns void, unlike withNullability and makeNotNull, which hand back a type.
     */
    void makeNullable(ze.KotlinType t);

    boolean isIntegerLiteralType(ze.SimpleType t);

    FlexibleBound asFlexibleType(ze.KotlinType t);

    boolean isNothingConstructor(ze.TypeConstructor t);

    ze.SimpleType makeNotNull(ze.SimpleType t);

    ClassId getParameter(ze.TypeConstructor t, int i);

    TypeMarker getCapturedLowerType(ze.CapturedType t);

    OfferwallCallback getSimpleTypeCallback(ze.SimpleType t);

    TypeBound toTypeBound(ze.SimpleType t);
}
