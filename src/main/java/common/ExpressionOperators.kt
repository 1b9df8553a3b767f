package common

import net.objecthunter.exp4j.operator.Operator

/**
 * The operators an ad's installed-package condition is written with, over 1.0 (installed) and
 * 0.0: "&" both, "|" either.
 */
object ExpressionOperators {
    val customOperator: Array<Operator> = arrayOf(
        object : Operator("&", 2, true, Operator.PRECEDENCE_MULTIPLICATION) {
            override fun apply(vararg args: Double): Double = if (args[0] != 0.0 && args[1] != 0.0) 1.0 else 0.0
        },
        object : Operator("|", 2, true, Operator.PRECEDENCE_ADDITION) {
            override fun apply(vararg args: Double): Double = if (args[0] != 0.0 || args[1] != 0.0) 1.0 else 0.0
        }
    )
}
