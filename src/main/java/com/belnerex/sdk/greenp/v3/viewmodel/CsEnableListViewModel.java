/*
 * Publishes the extra repository's list of campaigns open to a question as LiveData. Observers see
 * no value until fetchCsEnableData first runs.
 */
package com.belnerex.sdk.greenp.v3.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belnerex.sdk.greenp.v3.model.entity.CsEnableData;
import com.belnerex.sdk.greenp.v3.model.repository.GreenpExtraRepository;

import java.util.List;

/**
 * My page: the campaigns a question can be asked about, as the extra repository last loaded them.
 */
public class CsEnableListViewModel extends ViewModel {
    private final GreenpExtraRepository repository;
    private final MutableLiveData<List<CsEnableData>> csEnableData = new MutableLiveData<>();

    public CsEnableListViewModel(GreenpExtraRepository repository) {
        this.repository = repository;
    }

    public LiveData<List<CsEnableData>> getCsEnableData() {
        return csEnableData;
    }

    /**
     * Uses setValue, so it must be called on the main thread. Each call republishes whatever the
     * repository holds, even if it is unchanged.
     */
    public void fetchCsEnableData() {
        csEnableData.setValue(repository.getCsEnableListData());
    }
}
