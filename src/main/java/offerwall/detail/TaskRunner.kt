package offerwall.detail

import android.content.Context
import android.media.AudioManager
import android.os.Build
import android.os.Bundle
import android.os.Parcelable
import co.vellezo.offerwall.data.AOVideoAd
import co.vellezo.offerwall.ui.base.videodetail.AOPlayerView
import app.addetail.AdDetailFragment
import app.addetail.EventNoticeDialog
import app.addetail.VideoDetailViewModel
import app.offerwall.ui3.AdListFragment
import app.offerwall.ui3.BannerAdapter
import app.util.OfferUtils
import annotations.AnnotationComponents
import binary.BinaryClass
import blocks.BuilderBlock
import builders.DescriptorBuilders
import common.EnumMemberHolder
import compat.BundleLists
import declarations.Declaration
import declarations.PropertyDeclaration
import descriptor.ContextualDescriptor
import descriptor.Descriptor
import descriptor.DescriptorImpl
import descriptor.PolymorphicKinds
import descriptor.StructureKinds
import deserialization.AnnotatedMember
import deserialization.DeserializedClass
import deserialization.MemberScopeBase
import erasure.ErasureKey
import errors.ErrorKind
import errors.ErrorTypes
import functions.FunctionDeclaration
import handlers.FragmentHandler
import lists.ListCompaction
import lookup.NameLookup
import media.FocusRequests
import names.NameTable
import offerwall.VellezoHelper
import offerwall.PrefKey
import offerwall.popup.PopupDialogFragment
import offerwall2.AdListPresenter
import offerwall2.OfferwallFragment
import proto.FunctionProto
import proto.PropertyProto
import resolve.ResolverComponents
import scope.OfferHost
import scope.PackageScope
import serialcore.DescriptorHashing
import serialcore.UnitObjectSerializer
import serializing.BaseTypeSerializer
import sets.IterableOps
import sets.SetOps
import supply.ListSupplier
import tuples.ObjectPair
import types.DeferredBlock
import types.KotlinTypeRef
import types.StarProjection
import types.StarProjections
import types.SupertypeSet
import types.TypeConstructorBase
import java.util.ArrayList
import java.util.Date
import java.util.TimeZone

/**
 * Zero-argument task chosen by kind. The expected type of target depends on kind, and a mismatch
 * throws ClassCastException on invoke.
 */
class TaskRunner(val target: Any?, val kind: Int) : () -> Any? {

    /**
     * A bare lambda gets kind 4, which calls it and copies the returned Iterable into a
     * collection.
     */
    constructor(t: () -> Any?) : this(t, 4)

    override fun invoke(): Any? = when(kind) {
        0 -> (target as AdParticipator).loadAd("refresh")
        1 -> {
            val scope = target as PackageScope
            val fragment = scope.packageFragment
            // Each map value is cast to BinaryClass. mapNotNull drops the values for which the
            // resolver returns null.
            val nodes = OfferUtils.invokeWith(fragment.partClasses, OfferHost.delegatedProperties[0]) as Map<*, *>
            ListCompaction.compact(nodes.values.mapNotNull {
                (scope.context.components as ResolverComponents).descriptorResolver.createScope(fragment, it as BinaryClass)
            }).toTypedArray()
        }
        2 -> BannerAdapter(FragmentHandler(target as AdListFragment, 4))
        3 -> {
            val owner = (target as EnumMemberHolder).owner as DeserializedClass
            val arr = HashSet<Any?>()
            val typeConstructor = owner.typeConstructor
            val context: ObjectPair = owner.context
            val classProto = owner.classProto

            // Names of functions and properties inherited from the supertypes
            for (supertype in typeConstructor.supertypes()) {
                for (node in com.bumptech.glide.e.q((supertype as KotlinTypeRef).memberScope(), null, 3) as Collection<Declaration>) {
                    // Only function and property declarations contribute names. Other member kinds
                    // are skipped.
                    if (node !is FunctionDeclaration && node !is PropertyDeclaration) continue
                    arr.add(node.name)
                }
            }
            // Names declared in the class proto are resolved through the NameTable held in
            // context.second.
            for (node in classProto.functionList as List<FunctionProto>) {
                arr.add(NameLookup.nameOf(context.second as NameTable, node.name))
            }
            for (node in classProto.propertyList as List<PropertyProto>) {
                arr.add(NameLookup.nameOf(context.second as NameTable, node.name))
            }
            SetOps.union(arr, arr)
        }
        4 -> IterableOps.toCollection((target as () -> Any?)() as Iterable<*>)
        5 -> {
            with(target as MemberScopeBase) {
                // A null nonDeclaredNames result makes the whole result null, not an empty set.
                val metaData = nonDeclaredNames()

                when(metaData) {
                    null -> null
                    else -> SetOps.union(SetOps.union(classNames(), implementation.typeAliases.keys), metaData)
                }
            }
        }
        6 -> {
            val member = target as AnnotatedMember
            val context = member.context
            // Annotations are loaded for the member's proto with the context's NameTable and
            // returned as a List.
            IterableOps.toList((context.first as AnnotationComponents).loader.loadAnnotations(member.proto, context.second as NameTable))
        }
        7 -> {
            val presenter = (target as OfferwallFragment).currentPresenter() as AdListPresenter
            if (presenter.hasTabs) {
                val tabs = presenter.tabs
                if (tabs != null) {
                    val wasRegisteredTime: Long = VellezoHelper.sdkStore.get(PrefKey.POPUP_TODAY_SHOW_AT)
                    val wasRegisteredDate = Date(wasRegisteredTime)
                    val todayDate = Date()

                    // Day number = ceil((epoch millis + raw offset) / 86400000). With offset 0,
                    // 86400000 gives day 1 and 86400001 gives day 2, so the check compares local
                    // calendar days, not elapsed 24-hour spans. rawOffset ignores daylight saving.
                    // Example: last shown on day 10, today is day 17, 17 - 10 = 7, so the popup
                    // shows.
                    val todayCalendar = Math.ceil(((todayDate.time + TimeZone.getDefault().rawOffset).toDouble() / 86400000)).toInt()
                    val wasRegisteredCalendar = Math.ceil(((wasRegisteredDate.time + TimeZone.getDefault().rawOffset).toDouble() / 86400000)).toInt()

                    // Show the popup sheet only when seven or more days passed since it was last shown
                    if(todayCalendar - wasRegisteredCalendar >= 7) {
                        val host = presenter.fragment as OfferwallFragment
                        // wasPrepared is set before the add, so a host adds the popup at most
                        // once. Empty tabs or a detached host skip it.
                        if(!host.wasPrepared && !tabs.isEmpty() && host.isAdded) {
                            host.wasPrepared = true
                            val popup = PopupDialogFragment().apply {
                                arguments = Bundle().apply {
                                    putParcelableArrayList("popups", ArrayList<Parcelable>().apply {
                                        addAll(tabs)
                                    })
                                }
                            }
                            // commitAllowingStateLoss lets the add go through even after state was
                            // saved. The popup may then be missing after a restore.
                            host.childFragmentManager.beginTransaction()
                                .add(popup, "vellezoOfwPopupBottomSheet")
                                .commitAllowingStateLoss()
                        }
                    }
                }
            }
            Unit
        }
        8 -> {
            val serializer = target as BaseTypeSerializer
            // Open polymorphic descriptor with no element descriptors, wrapped with the
            // serializer's baseClass.
            val descriptor = DescriptorBuilders.build("kotlinx.serialization.Polymorphic", PolymorphicKinds.OPEN, emptyArray<Descriptor>(), BuilderBlock(serializer, 28))
            ContextualDescriptor(descriptor, serializer.baseClass)
        }
        9 -> SupertypeSet((target as TypeConstructorBase).computeSupertypes())
        10 -> StarProjections.starType((target as StarProjection).typeParameter)
        11 -> ErrorTypes.create(ErrorKind.CANNOT_COMPUTE_ERASED_BOUND, arrayOf((target as ErasureKey).toString()))
        12 -> {
            with(target as AOPlayerView) {
                when {
                    // AudioFocusRequest exists only from API 26, so older versions get null.
                    Build.VERSION.SDK_INT >= Build.VERSION_CODES.O -> {
                        FocusRequests.newBuilder()
                            .setAudioAttributes(AOPlayerView.audioAttributesOf(this))
                            .setOnAudioFocusChangeListener(audioFocusListener)
                            .build()
                    }
                    else -> null
                }
            }
        }
        13 -> (target as Context).getSystemService(Context.AUDIO_SERVICE) as AudioManager
        // A missing arguments bundle or a missing "ad" entry gives null.
        14 -> (target as EventNoticeDialog).arguments?.let { com.bumptech.glide.e.t(it, "ad", AOVideoAd::class.java) as AOVideoAd? }
        15 -> {
            with(target as VideoDetailViewModel) {
                markRefresh()
                loadAd()
            }
            Unit
        }
        16 -> {
            (target as AdDetailFragment).videoPlayer?.resumePlayback()
            Unit
        }
        17 -> (target as ListSupplier).factory?.invoke() as List<*>?
        18 -> {
            (target as DescriptorImpl).run { DescriptorHashing.hashOf(this, typeParameterDescriptors) }
        }
        19 -> {
            with(target as PopupDialogFragment) {
                arguments?.run {
                    // From API 34, reading goes through BundleLists. Older versions use the
                    // untyped read. Both use the "popups" key written by kind 7.
                    if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.UPSIDE_DOWN_CAKE) {
                        BundleLists.readPopups(this)
                    } else {
                        getParcelableArrayList<Parcelable>("popups")
                    }
                }
            }
        }
        else -> {
            // Every kind not listed, including any above 19, builds the "kotlin.Unit" object
            // descriptor.
            DescriptorBuilders.build("kotlin.Unit", StructureKinds.OBJECT, emptyArray<Descriptor>(), DeferredBlock(target as UnitObjectSerializer, 8))
        }
    }
}
