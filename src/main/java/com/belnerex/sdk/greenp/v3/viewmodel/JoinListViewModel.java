/*
 * Publishes the extra repository's join history as LiveData. The value stays unset until
 * fetchJoinData runs, which reads the repository at once. That call must be on the main thread
 * because it uses setValue.
 */
package com.belnerex.sdk.greenp.v3.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belnerex.sdk.greenp.v3.model.entity.JoinData;
import com.belnerex.sdk.greenp.v3.model.repository.GreenpExtraRepository;

import java.util.List;

/**
 * My page: the user's join history, as the extra repository last loaded them.
 */
public class JoinListViewModel extends ViewModel {
    private final GreenpExtraRepository repository;
    private final MutableLiveData<List<JoinData>> joinData = new MutableLiveData<>();

    public JoinListViewModel(GreenpExtraRepository repository) {
        this.repository = repository;
    }

    public LiveData<List<JoinData>> getJoinData() {
        return joinData;
    }

    public void fetchJoinData() {
        joinData.setValue(repository.getJoinListData());
    }
}
