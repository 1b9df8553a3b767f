/*
 * Builds an AdListViewModel over its repository, whatever class is requested. Because of the
 * unchecked cast, a request for another class fails only where the result is used as that class.
 */
package com.belnerex.sdk.greenp.v3.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.belnerex.sdk.greenp.v3.model.repository.GreenpAdListRepository;
import com.belnerex.sdk.greenp.v3.viewmodel.AdListViewModel;

/**
 * Makes the AdListViewModel over the given list repository.
 */
public class AdListViewModelFactory implements ViewModelProvider.Factory {
    private final GreenpAdListRepository repository;

    public AdListViewModelFactory(GreenpAdListRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        return (T) new AdListViewModel(repository);
    }
}
