/*
 * Holds one level a, with four shared instances for levels 0 to 3. All four lookup methods return
 * empty lists, so only e depends on the level.
 */
package id

import fe.f_2
import ue.q_2

class a_2(@JvmField val a: Int) : b, d {
    companion object {
        @JvmField
        val b = a_2(0)

        @JvmField
        val c = a_2(1)

        @JvmField
        val d = a_2(2)

        @JvmField
        val e_3 = a_2(3)
    }

    override fun a(classDescriptor: gd.e): Collection<Nothing> = emptyList()

    override fun b(name: f_2, classDescriptor: gd.e): Collection<Nothing> = emptyList()

    override fun c(classDescriptor: gd.e): Collection<Nothing> = emptyList()

    override fun d(classDescriptor: gd.e): Collection<Nothing> = emptyList()

    /**
     * Level 1 accepts every function. Any other level accepts one only when annotations.f(e.a) is
     * false.
     */
    override fun e(classDescriptor: gd.e, functionDescriptor: q_2): Boolean = when (a) {
        1 -> true
        else -> !functionDescriptor.annotations.f(e.a)
    }
}
