/*
 * Carries either a group's setting or the settings repository, whichever constructor was used,
 * into a new WallViewModel. create passes the setting when it is present and otherwise the
 * repository, the same order WallViewModel's fetches check.
 */
package com.belnerex.sdk.greenp.v3.viewmodel.factory;

import androidx.annotation.NonNull;
import androidx.lifecycle.ViewModel;
import androidx.lifecycle.ViewModelProvider;

import com.belnerex.sdk.greenp.v3.model.entity.GreenpSetting;
import com.belnerex.sdk.greenp.v3.model.repository.GreenpSettingRepository;
import com.belnerex.sdk.greenp.v3.viewmodel.WallViewModel;

/**
 * Makes the WallViewModel from a group's setting or from the settings repository.
 */
public class WallViewModelFactory implements ViewModelProvider.Factory {
    private final GreenpSetting setting;
    private final GreenpSettingRepository repository;

    public WallViewModelFactory(GreenpSetting setting) {
        this.setting = setting;
        this.repository = null;
    }

    public WallViewModelFactory(GreenpSettingRepository repository) {
        this.setting = null;
        this.repository = repository;
    }

    @NonNull
    @Override
    @SuppressWarnings("unchecked")
    public <T extends ViewModel> T create(@NonNull Class<T> modelClass) {
        // If this factory was built with a null setting, the view model receives a repository that
        // is also null.
        return (T) (setting != null ? new WallViewModel(setting) : new WallViewModel(repository));
    }
}
