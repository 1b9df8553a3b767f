package com.belnerex.sdk.greenp.v3.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belnerex.sdk.greenp.v3.model.entity.SlideAdData;
import com.belnerex.sdk.greenp.v3.model.repository.GreenpSliderAdRepository;

/**
 * The rolling ad shown at the top of the wall.
 */
public class SliderAdViewModel extends ViewModel {
    private final GreenpSliderAdRepository repository;
    private final MutableLiveData<SlideAdData> slideAdData = new MutableLiveData<>();

    public SliderAdViewModel(GreenpSliderAdRepository repository) {
        this.repository = repository;
    }

    public GreenpSliderAdRepository getRepository() {
        return repository;
    }

    public LiveData<SlideAdData> getSlideAdData() {
        return slideAdData;
    }

    public void fetchSlideData() {
        try {
            slideAdData.setValue(repository.getSlideData());
        } catch (RuntimeException noTopAd) {
            // the rolling list had no top ad, so there is nothing to show
        }
    }
}
