package adui

import ad.g0_2
import ad.k0_2
import ad.l0_2
import ad.m0_2
import ad.n0_2
import ad.o0_2
import ad.p0_2
import ad.q1_2
import ad.r1_2
import ad.u1

import android.view.View
import android.widget.ImageButton

import androidx.core.content.ContextCompat
import androidx.datastore.core.DataStore
import androidx.lifecycle.ViewModelStoreOwner
import androidx.recyclerview.widget.DividerItemDecoration

import co.vellezo.offerwall.ui.DefaultNetworkErrorView
import co.vellezo.offerwall.ui.activity.OfwDetailActivity
import co.vellezo.offerwall.ui.activity.OfwVideoDetailActivity
import co.vellezo.offerwall.ui.base.BaseActivity
import co.vellezo.offerwall.ui.web.VellezoOfwWebActivity

import ec.i0_2

import java.lang.reflect.Modifier

import jd.s0_2

import kotlin.jvm.internal.a0_2

import offerwall.OwnerProducer

import pd.b0_2
import pd.v_2

import settings.SettingsRepository

import we.r0_2
import we.u0_2
import we.x0_2
import we.z_2

import xc.x_2

/**
 * Returns a lambda chosen by the index in arity, each closing over captured. Each branch casts
 * captured to the type it expects, so an index paired with the wrong object fails with
 * ClassCastException only when the lambda runs, not here.
 */
fun SwitchLambda(captured: Any?, arity: Int): () -> Any?
{
	when(arity)
	{
		0 -> return {
				val fragment = captured as OfferListFragment
				val res: DividerItemDecoration = DividerItemDecoration(fragment.requireContext(), DividerItemDecoration.VERTICAL)
				// If the drawable cannot be loaded, the decoration keeps its default divider
				// instead of failing.
				val drawable = ContextCompat.getDrawable(fragment.requireContext(), 2131230922)
				if (drawable != null)
					res.setDrawable(drawable)
				res
			}
		1 -> return { u1.a((captured as g0_2).a()) }
		2 -> return { k0_2(captured as l0_2) }
		3 -> return { m0_2(captured as n0_2) }
		4 -> return { o0_2(captured as p0_2) }
		5 -> return { (captured as r1_2).a.upperBounds.map { q1_2(it, null) } }
		// Array values are hashed by content, so two maps holding equal arrays get equal hashes.
		// Summing makes the result independent of entry order.
		6 -> return {
				(captured as Map<String, Any>).entries.sumOf { entry ->
					val value = entry.value
					val valueHash = when (value)
					{
						is BooleanArray -> value.contentHashCode()
						is CharArray -> value.contentHashCode()
						is ByteArray -> value.contentHashCode()
						is ShortArray -> value.contentHashCode()
						is IntArray -> value.contentHashCode()
						is FloatArray -> value.contentHashCode()
						is LongArray -> value.contentHashCode()
						is DoubleArray -> value.contentHashCode()
						is Array<*> -> value.contentHashCode()
						else -> value.hashCode()
					}
					valueHash xor (entry.key.hashCode() * 127)
				}
			}
		7 -> return { (captured as VellezoOfwWebActivity).findViewById<View>(R.id.webview) }
		8 -> return { kotlin.jvm.internal.l_2.j(captured as Array<Any?>) }
		9 -> return { (captured as Iterable<*>).iterator() }
		10 -> return {
				val builtIns = captured as fd.i_2
				// The initializer is taken once and then cleared, so running this lambda a second
				// time hits the AssertionError.
				val initializer = builtIns.f ?: throw AssertionError("JvmBuiltins instance has not been initialized properly")
				val settings = initializer.invoke() as fd.h_2
				builtIns.f = null
				settings
			}
		11 -> return { ((captured as gd.l0_2).b as (Any?) -> Any?).invoke(xe.f_2.a) as pe.n_2 }
		12 -> return { (captured as OwnerProducer).invoke() as ViewModelStoreOwner }
		13 -> return {
				val owner = captured as hd.k
				owner.a_5.i(owner.b).h()
			}
		14 -> return {
				val options = (captured as he.g_2).a_5
				val copy = he.k()
				// Copies each non-static field that holds a tc.a_2 delegate into a fresh he.k,
				// reading it through a getter-style reference.
				for (field in he.k::class.java.declaredFields)
				{
					// static fields are not copied
					if ((field.modifiers and Modifier.STATIC) == 0)
					{
						field.isAccessible = true
						val property = field.get(options) as? tc.a_2<Any?, Any?>
						if (property != null)
						{
							val name = field.name
							hf.n_2.c0(name, "is", false)
							val owner = a0_2.a.b(he.k::class.java)
							var getterName = field.name
							// Guards the empty name; otherwise "foo" becomes "Foo", giving the
							// getter name "getFoo".
							if (getterName.length > 0)
								getterName = getterName[0].uppercaseChar().toString() + getterName.substring(1)
							val value = property.getValue(options, kotlin.jvm.internal.s_2(owner, field.name, "get" + getterName))
							field.set(copy, he.j(value, copy))
						}
					}
				}
				val set = i0_2.I(copy.m(), ec.o.o(arrayOf<fe.c>(dd.n_2.p, dd.n_2.q)))
				val excludedProperty: x_2 = he.k.W[35]
				// Overwrites the copied value of property 35 with the merged set, so it does not
				// keep what was read from the original.
				copy.K.setValue(copy, excludedProperty, set)
				copy.a = true
				he.g_2(copy)
			}
		15 -> return { (captured as s0_2).l.getValue() as List<*> }
		16 -> return {
				val type: z_2 = (captured as r0_2).b()
				type
			}
		17 -> return { (captured as DefaultNetworkErrorView).findViewById<ImageButton>(2131362057) }
		18 -> return { SettingsRepository(captured as DataStore<*>) }
		19 -> return {
				val state = captured as v_2
				// The capacity of 10 is only a starting size. Order is fixed: a_5.a first, then
				// the migration marker if present, then one "@key:value" per entry.
				buildList<String>(10) {
					add(state.a_5.a)
					val migration = state.b
					if (migration != null)
						add("under-migration:" + migration.a)
					for (entry in state.c.entries)
						add("@" + entry.key + ":" + (entry.value as b0_2).a)
				}.toTypedArray()
			}
		20 -> return {
				val scope = captured as pe.h_2
				val declared = scope.h()
				val result = ArrayList<Any?>(3)
				val containingClass = scope.b
				val inherited = containingClass.n().c().flatMap { com.bumptech.glide.e.q(it.x(), null, 3) }
				val byName = inherited.filterIsInstance<gd.c>().groupBy { it.name }
				for ((name, group) in byName)
				{
					// Only function descriptors are matched against declared members of the same
					// name; the others get an empty list.
					for ((isFunction, descriptors) in group.groupBy { it is gd.s_2 })
					{
						ie.l_2.c_3.h(name, descriptors, if (isFunction) declared.filter { it.name == name } else emptyList(), containingClass, pe.g_2(result, scope))
					}
				}
				ec.n_2.o0(ff.k.d(result), declared)
			}
		21 -> return {
				val scope = (captured as () -> Any?)() as pe.n_2
				if (scope is pe.j) scope.h() else scope
			}
		22 -> return {
				val scope = captured as pe.s_2
				scope.i(com.bumptech.glide.e.q(scope.b, null, 3))
			}
		23 -> return {
				val substitution: u0_2 = (captured as x0_2).f()
				x0_2(substitution)
			}
		24 -> return { (captured as OfwDetailActivity).findViewById<View>(R.id.btn_back) }
		25 -> return { (captured as OfwVideoDetailActivity).findViewById<View>(2131361957) }
		26 -> return {
				val argument = (captured as qd.i_2).d as? md.t_2
				val target = if (argument != null) (qd.e.b_3 as Map<*, *>)[fe.f_2.e(argument.b.name).b()] as hd.n_2? else null
				val value = if (target != null) ke.i_2(fe.b.j(dd.n_2.v), fe.f_2.e(target.name)) else null
				// Yields an empty map when the argument is not md.t_2 or its name has no entry in
				// qd.e.b_3.
				if (value != null) mapOf(qd.c.c to value) else emptyMap<fe.f_2, ke.i_2>()
			}
		27 -> return {
				val argument = (captured as qd.j).d
				val value: ke.b? = when (argument)
				{
					is md.h_2 -> qd.e.a(argument.a())
					is md.t_2 -> qd.e.a(listOf(argument))
					else -> null
				}
				if (value != null) mapOf(qd.c.b_3 to value) else emptyMap<fe.f_2, ke.b>()
			}
		28 -> return { (captured as BaseActivity).findViewById<View>(android.R.id.content) }
		else -> return {
				// LinkedHashMap keys keep insertion order, so the filtered result does too.
				val classIds = ((captured as te.c).i.e as LinkedHashMap<fe.b, *>).keys
				classIds.filter { it.b.e().d() && !se.g_2.c.contains(it) }.map { it.i() }
			}
	}
}
