/*
 * Builds a SliderAdViewModel over the rolling ad repository it holds, for any requested class.
 * Because of the unchecked cast, a request for another class fails only where the result is used
 * as that class.
 */
package com.belnerex.sdk.greenp.v3.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.belnerex.sdk.greenp.v3.model.repository.GreenpSliderAdRepository;
import com.belnerex.sdk.greenp.v3.viewmodel.SliderAdViewModel;

/**
 * Makes the SliderAdViewModel over the rolling ad repository.
 */
public class SliderAdListViewModelFactory implements ViewModelProvider.Factory {
    private final GreenpSliderAdRepository repository;

    public SliderAdListViewModelFactory(GreenpSliderAdRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new SliderAdViewModel(repository);
    }
}
