/*
 * Builds a coroutine scope on the main dispatcher when the fragment attaches, installs an
 * OfferAdapter on the ad list view, and adds a vertical divider only when the session's list type
 * is List. Coroutines in the scope are cancelled on stop, and the whole job is cancelled on
 * destroy. The divider is created lazily through SwitchLambda case 0 and removed when the view is
 * destroyed.
 */
package adui

import co.vellezo.offerwall.R
import android.content.Context
import android.os.Bundle
import android.view.LayoutInflater
import android.view.View
import android.view.ViewGroup

import androidx.recyclerview.widget.DividerItemDecoration

import app.offerwall.ui3.AdListFragment

import offerwall.ListType
import offerwall.OfferwallSdk

import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.cancelChildren

open class OfferListFragment : AdListFragment()
{
	var job: Job? = null
	var scope: CoroutineScope? = null
	
	/**
	 * Lazy, so the same decoration instance is both added and later removed, since RecyclerView
	 * removes decorations by instance.
	 */
	val dividerDecoration: Lazy<Any?> = lazy(SwitchLambda(this, 0))
	
	final override fun onAttach(context: Context)
	{
		super.onAttach(context)
		this.job = null
		this.scope = null
		val job = Job()
		this.job = job
		// The job is a child of the scope, so cancelling it stops everything launched there.
		val scope = CoroutineScope(Dispatchers.Main.plus(job))
		this.scope = scope
	}
	
	final override fun onDestroy()
	{
		super.onDestroy()
		val job = job
		// Once cancelled, this scope cannot start new coroutines until the next onAttach creates a
		// fresh job.
		job?.cancel(null)
	}
	
	final override fun onDestroyView()
	{
		super.onDestroyView()
		adListView.removeItemDecoration(dividerDecoration.value as DividerItemDecoration)
	}
	
	final override fun onStop()
	{
		super.onStop()
		// Only the children are cancelled, so the job stays active and the scope can launch again
		// after a restart.
		job?.also { it.cancelChildren() }
	}
	
	final override fun onCreateView(inflater: LayoutInflater, container: ViewGroup?, savedInstanceState: Bundle?): View
	{
		val view = super.onCreateView(inflater, container, savedInstanceState)!!
		adListView = view.findViewById(R.id.ofwAdListView)
		adapter = OfferAdapter(this)
		adListView.adapter = adapter
		return view
	}
	
	final override fun onViewCreated(view: View, savedInstanceState: Bundle?)
	{
		super.onViewCreated(view, savedInstanceState)
		val x = OfferwallSdk.userSession
		if (x.listType == ListType.List)
			adListView.addItemDecoration(dividerDecoration.value as DividerItemDecoration)
	}
}
