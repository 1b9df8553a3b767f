// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. Handles a click on an ad: tells the host, then by the ad's type shows the news,
// pays for attendance, joins the ad on the server, or opens its detail. The coroutine bodies it
// starts are the project's com.tnkfactory.ad.event classes.
package com.tnkfactory.ad.off;

import androidx.fragment.app.FragmentActivity;
import androidx.lifecycle.LifecycleOwnerKt;

import com.tnkfactory.ad.TnkError;
import com.tnkfactory.ad.event.MoveToDetailCoroutine;
import com.tnkfactory.ad.event.NewsProcessCoroutine;
import com.tnkfactory.ad.event.ProcessActionCoroutine;
import com.tnkfactory.ad.event.RequestActionJoinErrorCoroutine;
import com.tnkfactory.ad.event.RequestActionJoinExceptionCoroutine;
import com.tnkfactory.ad.event.SendPayForAttendContinuation;
import com.tnkfactory.ad.off.data.AdActionInfoVo;
import com.tnkfactory.ad.off.data.AdJoinInfoVo;
import com.tnkfactory.ad.off.data.AdListVo;
import com.tnkfactory.ad.rwd.Settings;
import com.tnkfactory.ad.rwd.TnkCore;
import com.tnkfactory.ad.rwd.data.ResultState;
import com.tnkfactory.ad.rwd.data.constants.ErrorCodes;
import com.tnkfactory.framework.vo.ValueObject;

import kotlin.ResultKt;
import kotlin.Unit;
import kotlin.coroutines.Continuation;
import kotlin.coroutines.CoroutineContext;
import kotlin.coroutines.intrinsics.IntrinsicsKt;
import kotlin.coroutines.jvm.internal.SuspendLambda;
import kotlin.jvm.functions.Function2;
import kotlinx.coroutines.BuildersKt;
import kotlinx.coroutines.CoroutineStart;
import kotlinx.coroutines.Dispatchers;

public class AdEventHandler {

    public interface OnAdEventListener {
        void onClick(String adid, String appName);
    }

    private final FragmentActivity mActivity;
    private final TnkOffNavi navi;
    private OnAdEventListener onAdEventListener;

    public AdEventHandler(FragmentActivity activity) {
        this.mActivity = activity;
        this.navi = new TnkOffNavi(activity);
    }

    public FragmentActivity getMActivity() {
        return mActivity;
    }

    public TnkOffNavi getNavi() {
        return navi;
    }

    public void setOnAdEventListener(OnAdEventListener listener) {
        this.onAdEventListener = listener;
    }

    public void onItemSelected(AdListVo vo, AdEventListener listener) {
        if (onAdEventListener != null) {
            onAdEventListener.onClick(String.valueOf(vo.getAppId()), vo.getTitle());
        }
        switch (vo.getAdType()) {
            case AdListVo.AD_TYPE_NEWS:
                launch(Dispatchers.getMain(), new NewsProcessCoroutine(listener, vo, null));
                break;
            case AdListVo.AD_TYPE_ATTEND:
                launch(Dispatchers.getMain(), new PayForAttendCoroutine(this, vo, listener, null));
                break;
            case AdListVo.AD_TYPE_ACTION:
                processAction(vo, new AdJoinInfoVo(vo.getAppId(), TnkCore.userName, 0), listener);
                break;
            default:
                launch(Dispatchers.getMain(), new MoveToDetailCoroutine(this, vo, listener, null));
                break;
        }
    }

    public void processAction(AdListVo vo, AdJoinInfoVo joinInfo, AdEventListener listener) {
        launch(Dispatchers.getMain(), new ProcessActionCoroutine(this, vo, joinInfo, listener, null));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    private void launch(CoroutineContext context, Function2 block) {
        BuildersKt.launch(LifecycleOwnerKt.getLifecycleScope(mActivity), context, CoroutineStart.DEFAULT, block);
    }

    public static void _access$requestJoin(AdEventHandler handler, AdListVo vo, AdJoinInfoVo joinInfo, AdEventListener listener) {
        handler.requestJoin(vo, joinInfo, listener);
    }

    public static Object _access$sendPayForAttend(AdEventHandler handler, AdListVo vo, AdEventListener listener, Continuation<? super Unit> completion) {
        return handler.sendPayForAttend(vo, listener, completion);
    }

    /** Asks the server to join the ad; on success the ad opens, else the listener hears the error. */
    private void requestJoin(AdListVo vo, AdJoinInfoVo joinInfo, AdEventListener listener) {
        launch(Dispatchers.getIO(), new JoinCoroutine(this, vo, joinInfo, listener, null));
    }

    void onJoinAnswer(AdListVo vo, AdEventListener listener, ResultState<ValueObject> answer) {
        try {
            if (answer instanceof ResultState.Error) {
                launch(Dispatchers.getMain(), new RequestActionJoinErrorCoroutine(listener, ((ResultState.Error) answer).getE(), null));
                return;
            }
            ValueObject result = (ValueObject) ((ResultState.Success<ValueObject>) answer).getValue().get("result");
            int code = (Integer) result.get("ret_cd");
            if (code != ErrorCodes.SUCCESS) {
                TnkError error = new TnkError(code, result.getString("ret_msg", ErrorCodes.getErrorMessage(code)));
                launch(Dispatchers.getMain(), new RequestActionJoinErrorCoroutine(listener, error, null));
                return;
            }
            Settings.setJoined(mActivity, vo.getAppId());
            vo.setRemoved(true);
            TnkCore.INSTANCE.getOffRepository().getDataChanged().postValue(Boolean.TRUE);
            launch(Dispatchers.getMain(), new MoveToDetailCoroutine(this, vo, listener, null));
        } catch (Exception e) {
            launch(Dispatchers.getMain(), new RequestActionJoinExceptionCoroutine(listener, e, null));
        }
    }

    /** Asks the server to pay the attendance points; a paid ad is marked paid and the lists told. */
    @SuppressWarnings("unchecked")
    public final Object sendPayForAttend(AdListVo vo, AdEventListener listener, Continuation<? super Unit> completion) {
        SendPayForAttendContinuation c;
        if (completion instanceof SendPayForAttendContinuation
                && (((SendPayForAttendContinuation) completion).label & Integer.MIN_VALUE) != 0) {
            c = (SendPayForAttendContinuation) completion;
            c.label -= Integer.MIN_VALUE;
        } else {
            c = new SendPayForAttendContinuation(this, (Continuation) completion);
        }
        Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
        Object answer;
        switch (c.label) {
            case 0:
                ResultKt.throwOnFailure(c.result);
                c.eventHandler = this;
                c.vo = vo;
                c.listener = listener;
                c.label = 1;
                answer = TnkCore.INSTANCE.getServiceTask().sendPayForAttend(vo.getAppId(), (Continuation) c);
                if (answer == suspended) {
                    return suspended;
                }
                break;
            case 1:
                vo = c.vo;
                listener = c.listener;
                ResultKt.throwOnFailure(c.result);
                answer = c.result;
                break;
            default:
                throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
        }
        AdActionInfoVo info;
        if (answer instanceof ResultState.Error) {
            TnkError e = ((ResultState.Error) answer).getE();
            info = new AdActionInfoVo(e.getCode(), e.getMessage(), 0);
        } else {
            ValueObject value = ((ResultState.Success<ValueObject>) answer).getValue();
            ValueObject result = (ValueObject) value.get("result");
            int code = result.getInt("ret_cd", ErrorCodes.UNKNOWN);
            info = new AdActionInfoVo(code, result.getString("ret_msg", ErrorCodes.getErrorMessage(code)), value.getLong("pnt_amt", 0));
        }
        c.actionInfo = info;
        if (info.getRetCode() == ErrorCodes.SUCCESS) {
            vo.setPayYn("Y");
            TnkCore.INSTANCE.getOffRepository().getDataChanged().postValue(Boolean.TRUE);
            listener.onComplete(vo, true);
        } else {
            listener.onError(new TnkError(info.getRetCode(), info.getMessage()));
        }
        return Unit.INSTANCE;
    }

    /** The coroutine that runs sendPayForAttend. */
    static final class PayForAttendCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        private final AdEventHandler handler;
        private final AdListVo vo;
        private final AdEventListener listener;
        private int label;

        PayForAttendCoroutine(AdEventHandler handler, AdListVo vo, AdEventListener listener, Continuation completion) {
            super(2, completion);
            this.handler = handler;
            this.vo = vo;
            this.listener = listener;
        }

        @Override
        public Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation) new PayForAttendCoroutine(handler, vo, listener, completion);
        }

        @Override
        public Object invoke(Object scope, Object completion) {
            return ((PayForAttendCoroutine) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        public Object invokeSuspend(Object result) {
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            switch (label) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    label = 1;
                    if (handler.sendPayForAttend(vo, listener, this) == suspended) {
                        return suspended;
                    }
                    break;
                case 1:
                    ResultKt.throwOnFailure(result);
                    break;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
            return Unit.INSTANCE;
        }
    }

    /** The coroutine that sends the join and hands the answer to onJoinAnswer. */
    static final class JoinCoroutine extends SuspendLambda implements Function2<Object, Object, Object> {
        private final AdEventHandler handler;
        private final AdListVo vo;
        private final AdJoinInfoVo joinInfo;
        private final AdEventListener listener;
        private int label;

        JoinCoroutine(AdEventHandler handler, AdListVo vo, AdJoinInfoVo joinInfo, AdEventListener listener, Continuation completion) {
            super(2, completion);
            this.handler = handler;
            this.vo = vo;
            this.joinInfo = joinInfo;
            this.listener = listener;
        }

        @Override
        public Continuation<Unit> create(Object value, Continuation<?> completion) {
            return (Continuation) new JoinCoroutine(handler, vo, joinInfo, listener, completion);
        }

        @Override
        public Object invoke(Object scope, Object completion) {
            return ((JoinCoroutine) (Object) create(scope, (Continuation) completion)).invokeSuspend(Unit.INSTANCE);
        }

        @Override
        @SuppressWarnings("unchecked")
        public Object invokeSuspend(Object result) {
            Object suspended = IntrinsicsKt.getCOROUTINE_SUSPENDED();
            Object answer;
            switch (label) {
                case 0:
                    ResultKt.throwOnFailure(result);
                    label = 1;
                    answer = TnkCore.INSTANCE.getServiceTask().requestJoin(joinInfo.getAppId(), joinInfo.getActionId(), this);
                    if (answer == suspended) {
                        return suspended;
                    }
                    break;
                case 1:
                    ResultKt.throwOnFailure(result);
                    answer = result;
                    break;
                default:
                    throw new IllegalStateException("call to 'resume' before 'invoke' with coroutine");
            }
            handler.onJoinAnswer(vo, listener, (ResultState<ValueObject>) answer);
            return Unit.INSTANCE;
        }
    }
}
