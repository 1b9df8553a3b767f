/*
 * Supplies four shared registrars, each tied to one executor qualifier. Each call to register
 * looks up the Executor bound under that qualifier in the given container and passes it to
 * ExecutorProvider.provide. The kind fixed at construction picks the qualifier on every call.
 */
package app.offerwall.util

import app.layout.NavHeaderBinding
import java.util.concurrent.Executor
import kf.ExecutorProvider
import l6.AsyncTag
import l6.BlockingTag
import l6.LightweightTag
import l6.UiExecutorTag
import m6.ComponentRegistrar
import m6.Qualified

/**
 * Kind 0 is async, 1 is blocking and 2 is lightweight, while any other value, including 3, takes
 * the UI-executor branch.
 */
class ExecutorRegistrar(@JvmField val kind: Int) : ComponentRegistrar {
	companion object {
		@JvmField
		val ASYNC = ExecutorRegistrar(0)

		@JvmField
		val BLOCKING = ExecutorRegistrar(1)

		@JvmField
		val LIGHTWEIGHT = ExecutorRegistrar(2)

		@JvmField
		val UI_EXECUTOR = ExecutorRegistrar(3)
	}

	override fun register(container: NavHeaderBinding): Any {
		return when (kind) {
			0 -> {
				// The cast throws ClassCastException if the container returns something that is
				// not an Executor.
				ExecutorProvider.provide(container.get(Qualified(AsyncTag::class.java, Executor::class.java)) as Executor)
			}
			1 -> {
				ExecutorProvider.provide(container.get(Qualified(BlockingTag::class.java, Executor::class.java)) as Executor)
			}
			2 -> {
				ExecutorProvider.provide(container.get(Qualified(LightweightTag::class.java, Executor::class.java)) as Executor)
			}
			else -> {
				ExecutorProvider.provide(container.get(Qualified(UiExecutorTag::class.java, Executor::class.java)) as Executor)
			}
		}
	}
}
