/*
 * Builds one of three my-page view models over the same extra repository, chosen by the exact
 * requested class. Every view model it creates shares that one repository.
 */
package com.belnerex.sdk.greenp.v3.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.belnerex.sdk.greenp.v3.model.repository.GreenpExtraRepository;
import com.belnerex.sdk.greenp.v3.viewmodel.CsEnableListViewModel;
import com.belnerex.sdk.greenp.v3.viewmodel.JoinListViewModel;
import com.belnerex.sdk.greenp.v3.viewmodel.QnAListViewModel;

/**
 * Makes the my-page and CS view models over the given extra repository.
 */
public class ExtraViewModelFactory implements ViewModelProvider.Factory {
    private final GreenpExtraRepository repository;

    public ExtraViewModelFactory(GreenpExtraRepository repository) {
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // The check is by identity, so a subclass of one of these view models is not matched and
        // falls through to the exception.
        if (modelClass == JoinListViewModel.class) {
            return (T) new JoinListViewModel(repository);
        }
        if (modelClass == QnAListViewModel.class) {
            return (T) new QnAListViewModel(repository);
        }
        if (modelClass == CsEnableListViewModel.class) {
            return (T) new CsEnableListViewModel(repository);
        }
        // Any other class, for example AdListViewModel, ends here with an IllegalArgumentException
        // that names it.
        throw new IllegalArgumentException("Unknown view model " + modelClass.getName());
    }
}
