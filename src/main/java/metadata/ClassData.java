/*
 * Interface for querying class metadata, including a string table that getString reads by index
 * and getStringIndex searches by text.
 */
package metadata;

import java.util.List;

import xc.DateUtils;

public interface ClassData {
    String getPackageName();
    String getString(int index);
    int getStringIndex(String name);
    int getVersion();
    boolean hasFlag(int flag);
    DateUtils getKind();
    boolean isSealed();
    ClassData getNested(int index);
    List getAnnotations();
    List getContracts(int index);
    boolean isInline();
}
