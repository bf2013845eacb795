package com.obridor.baselib.common.base.net.netunti;

import android.content.Context;
import android.os.Handler;
import android.os.Looper;

import androidx.fragment.app.Fragment;

import com.obridor.baselib.R;
import com.obridor.baselib.mvp.view.IBaseView;
import com.obridor.baselib.net.bean.BaseResponseStringModel;
import com.obridor.baselib.net.netlisenter.NetBeanListener;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

/**
 * One network request: enqueues the Retrofit call and reports the answer to the listener under the
 * caller's tag, on the main thread. code 200 goes to onSuc with the payload text, any other code to
 * onSysErr with the server's message, a failure to onSysErr with the network-error text.
 */
public class BeanNetUnit<T> {

    private static final int CODE_SUCCESS = 200;

    private Call<? extends T> call;
    /**
     * Volatile because cancel() may run off the main thread while the posted runnables read the
     * flag there.
     */
    private volatile boolean cancelled;
    private final Handler main = new Handler(Looper.getMainLooper());

    public BeanNetUnit<T> setCall(Call<? extends T> call) {
        this.call = call;
        return this;
    }

    /**
     * Same as request(tag, true, listener).
     */
    public BeanNetUnit<T> request(int tag, NetBeanListener listener) {
        return request(tag, true, listener);
    }

    /**
     * Sends the call; a null call (the builder had nothing to send) sends nothing. With showProgress
     * a listener that is a screen shows its loading page until the answer arrives.
     */
    public BeanNetUnit<T> request(final int tag, boolean showProgress, final NetBeanListener listener) {
        // An unset call returns quietly. The tag comes back unchanged in the callbacks, so one
        // listener can tell its requests apart.
        if (call == null) {
            return this;
        }
        // Only a screen (IBaseView) can show progress, and the same flag decides whether deliver()
        // hides it.
        final boolean progress = showProgress && listener instanceof IBaseView;
        if (progress) {
            // This is posted on the same main handler as deliver(), so showProgress always runs
            // before hideProgress.
            main.post(new Runnable() {
                @Override
                public void run() {
                    if (!cancelled) {
                        ((IBaseView) listener).showProgress();
                    }
                }
            });
        }
        enqueue(call, tag, progress, listener);
        return this;
    }

    /**
     * The generic helper captures the wildcard type of call, so the Callback's type matches it.
     */
    private <R> void enqueue(Call<R> target, final int tag, final boolean progress, final NetBeanListener listener) {
        target.enqueue(new Callback<R>() {
            @Override
            public void onResponse(Call<R> c, Response<R> response) {
                Object body = response.body();
                if (body instanceof BaseResponseStringModel) {
                    BaseResponseStringModel model = (BaseResponseStringModel) body;
                    if (model.getCode() == CODE_SUCCESS) {
                        // A null payload becomes "", so onSuc never receives null.
                        deliver(tag, listener, progress, true, model.getData() == null ? "" : model.getData());
                    } else {
                        deliver(tag, listener, progress, false, model.getMsg() == null ? "" : model.getMsg());
                    }
                } else {
                    // An HTTP error or an empty body.
                    deliver(tag, listener, progress, false, netErrorText(listener, "HTTP " + response.code()));
                }
            }

            @Override
            public void onFailure(Call<R> c, Throwable t) {
                // getMessage() may be null, and String.valueOf then gives the text "null".
                deliver(tag, listener, progress, false, netErrorText(listener, String.valueOf(t.getMessage())));
            }
        });
    }

    /**
     * Cancels the call; a cancelled request reports nothing.
     */
    public void cancel() {
        cancelled = true;
        if (call != null) {
            call.cancel();
        }
    }

    private void deliver(final int tag, final NetBeanListener listener, final boolean progress, final boolean success,
                         final String text) {
        main.post(new Runnable() {
            @Override
            public void run() {
                // Checked on the main thread when the answer is delivered, so a cancel that comes
                // between the answer and this run still suppresses the callbacks.
                if (cancelled || call.isCanceled()) {
                    return;
                }
                // Hidden first, so that an empty page the screen shows in its callback stays.
                if (progress) {
                    ((IBaseView) listener).hideProgress();
                }
                // A null listener is allowed: the request still runs and its answer is dropped.
                if (listener == null) {
                    return;
                }
                if (success) {
                    listener.onSuc(tag, text);
                } else {
                    listener.onSysErr(tag, text);
                }
            }
        });
    }

    /**
     * The common_neterror_exc text when the listener gives a context, else the fallback.
     */
    private static String netErrorText(NetBeanListener listener, String fallback) {
        Context context = null;
        if (listener instanceof Context) {
            context = (Context) listener;
        } else if (listener instanceof Fragment) {
            // getContext() is null for a detached fragment, which then gets the fallback text.
            context = ((Fragment) listener).getContext();
        }
        return context != null ? context.getString(R.string.common_neterror_exc) : fallback;
    }
}
