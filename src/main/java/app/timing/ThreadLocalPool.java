/*
 * Static init creates four ThreadLocal objects in a local array. The class also exposes a zero
 * constant.
 */
package app.timing;

public abstract class ThreadLocalPool {
    public static final int zeroInt = 0;

    static {
        ThreadLocal[] locals = new ThreadLocal[4];
        for (int j = 0; j < 4; j++) {
           locals[j] = new ThreadLocal();
        }
    }
}
