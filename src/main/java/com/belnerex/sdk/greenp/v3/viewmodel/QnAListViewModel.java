/*
 * Publishes the extra repository's questions and answers as LiveData. The value stays unset until
 * fetchQnAData runs, and that call must be on the main thread because it uses setValue.
 */
package com.belnerex.sdk.greenp.v3.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belnerex.sdk.greenp.v3.model.entity.QnAData;
import com.belnerex.sdk.greenp.v3.model.repository.GreenpExtraRepository;

import java.util.List;

/**
 * My page: the user's questions and their answers, as the extra repository last loaded them.
 */
public class QnAListViewModel extends ViewModel {
    private final GreenpExtraRepository repository;
    private final MutableLiveData<List<QnAData>> qnAData = new MutableLiveData<>();

    public QnAListViewModel(GreenpExtraRepository repository) {
        this.repository = repository;
    }

    public LiveData<List<QnAData>> getQnAData() {
        return qnAData;
    }

    public void fetchQnAData() {
        qnAData.setValue(repository.getQnAListData());
    }
}
