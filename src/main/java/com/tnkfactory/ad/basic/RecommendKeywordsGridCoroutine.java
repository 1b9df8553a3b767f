/*
 * Kotlin suspend lambda that fills the dialog's recommended-keyword RecyclerView with one
 * FavoriteKeywordHolder per entry of the captured list. invoke builds a fresh copy through create
 * and runs invokeSuspend at once with Unit; the body never suspends, so it finishes in that call
 * and returns Unit. If getComTnkOffRvSearchRecommendKeyword() returns null, the view is left
 * untouched.
 */
package com.tnkfactory.ad.basic;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tnkfactory.ad.off.data.CpsFavoriteKeywardVo;
import com.xwray.groupie.GroupAdapter;

import kotlin.collections.CollectionsKt;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

@DebugMetadata(c = "com.tnkfactory.ad.basic.TnkCpsSearchWithFilterDialog$onCreate$10$1$1$1", f = "TnkCpsSearchWithFilterDialog.kt", l = {}, m = "invokeSuspend")
public final class RecommendKeywordsGridCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TnkCpsSearchWithFilterDialog dialog;
    public final ArrayList<CpsFavoriteKeywardVo> list;

    // Arity 2 matches invoke's two parameters, the scope and the continuation.
    public RecommendKeywordsGridCoroutine(TnkCpsSearchWithFilterDialog dialog, ArrayList<CpsFavoriteKeywardVo> list, Continuation<? super RecommendKeywordsGridCoroutine> d1) {
        super(2, (Continuation) d1);
        this.dialog = dialog;
        this.list = list;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> dVar) {
        // The scope argument is ignored; the new instance gets the same dialog and list
        // references.
        return (Continuation) new RecommendKeywordsGridCoroutine(dialog, list, (Continuation) dVar);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((RecommendKeywordsGridCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows only if the resume value is a failed Result; invoke always passes Unit, so that
        // path does not throw here.
        ResultKt.throwOnFailure(obj);
        RecyclerView comTnkOffRvSearchRecommendKeyword = dialog.getComTnkOffRvSearchRecommendKeyword();
        Unit unit = Unit.INSTANCE;
        if (comTnkOffRvSearchRecommendKeyword != null) {
            TnkCpsSearchWithFilterDialog current = dialog;
            ArrayList<CpsFavoriteKeywardVo> items = list;

            // Orientation 0 is horizontal, so the span count of 5 sets rows: items fill a column
            // of five before the next starts, e.g. 12 keywords take three columns.
            comTnkOffRvSearchRecommendKeyword.setLayoutManager(new GridLayoutManager(current.getContext(), 5, 0, false));

            GroupAdapter section = new com.xwray.groupie.GroupieAdapter();
            ArrayList<Unit> results = new ArrayList<Unit>(CollectionsKt.collectionSizeOrDefault(items, 10));
            for (CpsFavoriteKeywardVo item : items) {
                section.add(current.new FavoriteKeywordHolder(item));
                results.add(Unit.INSTANCE);
            }
            // Set only after all holders are added, replacing any earlier adapter; an empty list
            // gives an empty grid.
            comTnkOffRvSearchRecommendKeyword.setAdapter(section);
        }
        return unit;
    }
}
