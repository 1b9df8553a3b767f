/*
 * Shares the wall's current menu pick between the screens that use this view model.
 * updateChagedData publishes a new MenuStatus with setValue, on the main thread.
 */
package com.belnerex.sdk.greenp.v3.viewmodel;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belnerex.sdk.greenp.v3.model.entity.MenuStatus;

/**
 * The category and sub-categories picked on the wall.
 */
public class MenuStatusModel extends ViewModel {
    private final MutableLiveData<MenuStatus> menuChangeData = new MutableLiveData<>();

    /**
     * The mutable LiveData itself is returned, so callers may also set it directly.
     */
    public MutableLiveData<MenuStatus> getMenuChangeData() {
        return menuChangeData;
    }

    public void updateChagedData(MenuStatus status) {
        menuChangeData.setValue(status);
    }
}
