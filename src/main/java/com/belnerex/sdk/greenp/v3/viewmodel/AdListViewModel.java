/*
 * Exposes a list repository's ads as LiveData. Callers change or drop the sort on the repository
 * through setSortMode or removeSortMode, then call fetchAdsData to publish the repository's
 * current list. Observers see nothing until the first fetch.
 */
package com.belnerex.sdk.greenp.v3.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belnerex.sdk.greenp.v3.model.entity.AdData;
import com.belnerex.sdk.greenp.v3.model.entity.SortType;
import com.belnerex.sdk.greenp.v3.model.repository.GreenpAdListRepository;

import java.util.List;

/**
 * The wall's ad list as the list repository last loaded (and sorted) it.
 */
public class AdListViewModel extends ViewModel {
    private final GreenpAdListRepository repository;
    private final MutableLiveData<List<AdData>> adsData = new MutableLiveData<>();

    public AdListViewModel(GreenpAdListRepository repository) {
        this.repository = repository;
    }

    public GreenpAdListRepository getRepository() {
        return repository;
    }

    public LiveData<List<AdData>> getAdsData() {
        return adsData;
    }

    /**
     * Reads the repository at once and publishes with setValue, so it must run on the main thread.
     * A sort change shows only after the next call here.
     */
    public void fetchAdsData() {
        adsData.setValue(repository.getAdsData());
    }

    public void setSortMode(SortType mode) {
        repository.setSortMode(mode);
    }

    public void removeSortMode() {
        repository.removeSortMode();
    }
}
