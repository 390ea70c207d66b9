/*
 * Creates an AppLovin MAX interstitial for the unit held by an AdUnitHolder and starts loading it,
 * written as a coroutine body. invoke builds a fresh instance through create and runs
 * invokeSuspend with Unit; the body never suspends and always returns Unit. The holder is the
 * shared state: it supplies the unit id and error callback, receives the new ad, and is registered
 * as both ad listener and revenue listener, so load results come back through it.
 */
package app.ads2;

import scopes.CoroutineScope;

import results.ResultKt;

import android.app.Activity;

import com.applovin.mediation.ads.MaxInterstitialAd;
import com.norribex.jaltanor.admodule.data.ErrorCode;

import kotlin.Unit;
import kotlin.jvm.functions.Function2;

import ads.AdUnitHolder;
import continuations.Continuation2;
import intrinsics.CoroutineSingletons;
import lambdas.ContinuationImpl;
import callbacks.AdLoadResultCallback;

public final class InterstitialLoader extends ContinuationImpl implements Function2 {
    public final Activity activity;
    public final AdUnitHolder loader;

    public InterstitialLoader(AdUnitHolder adUnitHolder, Activity activity, Continuation2 completion) {
        // The arity 2 matches Function2's two arguments, the coroutine scope and the completion.
        super(2, completion);
        this.loader = adUnitHolder;
        this.activity = activity;
    }

    @Override
    public final Continuation2 create(Continuation2 completion, Object value) {
        return new InterstitialLoader(this.loader, this.activity, completion);
    }

    @Override
    public final Object invoke(Object scope, Object completion) {
        return ((InterstitialLoader) create((Continuation2) completion, (CoroutineScope) scope)).invokeSuspend(Unit.INSTANCE);
    }

    @Override
    public final Object invokeSuspend(Object result) {
        CoroutineSingletons coroutineSingletons = CoroutineSingletons.COROUTINE_SUSPENDED;
        // Rethrows if the coroutine was resumed with a failure result, so the ad is only built on
        // success.
        ResultKt.throwOnFailure(result);
        AdUnitHolder adUnitHolder = this.loader;
        // With no unit id, or with an ad already held, nothing is loaded and the callback, if set,
        // gets an ErrorCode with code -1.
        if (adUnitHolder.adUnitId == null || ((MaxInterstitialAd) adUnitHolder.ad) != null) {
            AdLoadResultCallback adLoadResultCallback = adUnitHolder.callback;
            if (adLoadResultCallback != null) {
                adLoadResultCallback.onError(new ErrorCode("unitId null", -1));
            }
        } else {
            adUnitHolder.ad = new MaxInterstitialAd(adUnitHolder.adUnitId, this.activity);
            MaxInterstitialAd maxInterstitialAd = (MaxInterstitialAd) adUnitHolder.ad;
            if (maxInterstitialAd != null) {
                // Listeners are attached before loadAd so that events raised by this load reach
                // the holder.
                maxInterstitialAd.setListener(adUnitHolder);
            }
            MaxInterstitialAd revenueAd = (MaxInterstitialAd) adUnitHolder.ad;
            if (revenueAd != null) {
                revenueAd.setRevenueListener(adUnitHolder);
            }
            MaxInterstitialAd loadingAd = (MaxInterstitialAd) adUnitHolder.ad;
            if (loadingAd != null) {
                loadingAd.loadAd();
            }
        }
        return Unit.INSTANCE;
    }
}
