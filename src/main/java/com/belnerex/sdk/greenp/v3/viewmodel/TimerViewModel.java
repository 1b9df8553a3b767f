/*
 * Runs one Android CountDownTimer at a time and publishes the whole seconds left and a finished
 * flag as LiveData. startTimer cancels any running timer first, so a restart never leaves two
 * timers writing. onCleared cancels the timer when the owner goes away.
 */
package com.belnerex.sdk.greenp.v3.viewmodel;

import android.os.CountDownTimer;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * A countdown in whole seconds (the splash ad's close timer).
 */
public class TimerViewModel extends ViewModel {
    private final MutableLiveData<Long> remainingTime = new MutableLiveData<>();
    /**
     * Starts false and only ever turns true here. Neither stopTimer nor startTimer resets it.
     */
    private final MutableLiveData<Boolean> timerFinished = new MutableLiveData<>(false);
    private CountDownTimer timer;

    public LiveData<Long> getRemainingTime() {
        return remainingTime;
    }

    public LiveData<Boolean> isTimerFinished() {
        return timerFinished;
    }

    public void startTimer(long millis) {
        stopTimer();
        timer = new CountDownTimer(millis, 1000L) {
            @Override
            public void onTick(long millisUntilFinished) {
                // Rounds up. With 2500 ms left, (2500 + 999) / 1000 = 3, so the display keeps
                // reading 3 until that partial second ends rather than showing 2 early.
                remainingTime.setValue((millisUntilFinished + 999L) / 1000L);
            }

            @Override
            public void onFinish() {
                // The last tick can fall before the final second ends, so 0 is set here explicitly
                // before the finished flag.
                remainingTime.setValue(0L);
                timerFinished.setValue(true);
            }
        }.start();
    }

    public void stopTimer() {
        if (timer != null) {
            timer.cancel();
            timer = null;
        }
    }

    @Override
    protected void onCleared() {
        stopTimer();
    }
}
