/*
 * Kotlin suspend lambda that fills the dialog's recommended-keyword RecyclerView with four fixed
 * keyword entries in a two-column grid, using no loaded data. invoke creates a fresh instance via
 * create and runs invokeSuspend immediately with Unit; nothing suspends, so the view is set up
 * within that call. A null RecyclerView skips all setup.
 */
package com.tnkfactory.ad.basic;

import androidx.recyclerview.widget.GridLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.tnkfactory.ad.off.data.CpsFavoriteKeywardVo;
import com.xwray.groupie.GroupAdapter;

import kotlin.coroutines.Continuation;

import kotlin.coroutines.jvm.internal.DebugMetadata;
import kotlin.coroutines.jvm.internal.SuspendLambda;

import kotlin.jvm.functions.Function2;

import java.util.ArrayList;

import kotlin.Unit;

import kotlin.ResultKt;

import kotlinx.coroutines.CoroutineScope;

import kotlin.coroutines.intrinsics.CoroutineSingletons;

@DebugMetadata(c = "com.tnkfactory.ad.basic.TnkCpsSearchWithFilterDialog$onCreate$10$1$2$1", f = "TnkCpsSearchWithFilterDialog.kt", l = {}, m = "invokeSuspend")
public final class SampleRecommendKeywordsCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
    public final TnkCpsSearchWithFilterDialog dialog;

    public SampleRecommendKeywordsCoroutine(TnkCpsSearchWithFilterDialog dialog, Continuation<? super SampleRecommendKeywordsCoroutine> d1) {
        super(2, (Continuation) d1);
        this.dialog = dialog;
    }

    @Override
    public final Continuation<Unit> create(Object obj, Continuation<?> dVar) {
        // The scope argument is unused; only the dialog reference carries over to the new
        // instance.
        return (Continuation) new SampleRecommendKeywordsCoroutine(dialog, (Continuation) dVar);
    }

    @Override
    public final Object invoke(Object p1, Object p2) {
        return ((SampleRecommendKeywordsCoroutine) (Object) create((CoroutineScope) p1, (Continuation) p2)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object obj) {
        CoroutineSingletons coroutineSuspended = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Throws only when handed a failed Result, which invoke's Unit argument never is.
        ResultKt.throwOnFailure(obj);

        RecyclerView comTnkOffRvSearchRecommendKeyword = dialog.getComTnkOffRvSearchRecommendKeyword();
        Unit unit = Unit.INSTANCE;
        if (comTnkOffRvSearchRecommendKeyword != null) {
            TnkCpsSearchWithFilterDialog current = dialog;
            // This constructor uses vertical orientation, so 2 is the column count and the four
            // entries form two rows.
            comTnkOffRvSearchRecommendKeyword.setLayoutManager(new GridLayoutManager(current.getContext(), 2));

            GroupAdapter section = new com.xwray.groupie.GroupieAdapter();
            ArrayList<Unit> results = new ArrayList<Unit>(4);
            // The entries get ids 1 to 4 and a third value of 0 to 3, in that order, and holders
            // are added in array order.
            for (CpsFavoriteKeywardVo vo : new CpsFavoriteKeywardVo[]{
                    new CpsFavoriteKeywardVo(1, "1등", 0),
                    new CpsFavoriteKeywardVo(2, "2등", 1),
                    new CpsFavoriteKeywardVo(3, "3등", 2),
                    new CpsFavoriteKeywardVo(4, "4등", 3)
            }) {
                section.add(current.new FavoriteKeywordHolder(vo));
                results.add(Unit.INSTANCE);
            }
            // Setting a new adapter replaces whatever the keyword view showed before.
            comTnkOffRvSearchRecommendKeyword.setAdapter(section);
        }
        return unit;
    }
}
