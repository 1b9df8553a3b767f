/*
 * Exposes Defaults.DEFAULT as INSTANCE and inherits DefaultsHolder's DEFAULT.
 */
package typesystem;

public interface DefaultsExtension extends DefaultsHolder {
    Defaults INSTANCE = Defaults.DEFAULT;
}
