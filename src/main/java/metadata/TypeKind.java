/*
 * Final type kind with four shared constants, each a separate instance built from the same value
 * 16 and passed up through AbstractTypeKind.
 */
package metadata;

public final class TypeKind extends AbstractTypeKind {
    public static final TypeKind CLASS_TYPE = new TypeKind(16);
    public static final TypeKind FUNCTION_TYPE = new TypeKind(16);
    public static final TypeKind NULLABLE_TYPE = new TypeKind(16);
    public static final TypeKind ARRAY_TYPE = new TypeKind(16);

    public TypeKind(int ordinal) {
        super(ordinal);
    }
}
