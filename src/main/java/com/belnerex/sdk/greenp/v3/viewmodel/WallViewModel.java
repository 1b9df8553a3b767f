/*
 * Publishes three pieces of wall configuration as LiveData, each read from one of two sources
 * chosen at construction: a stored GreenpSetting or a GreenpSettingRepository. Each constructor
 * leaves the other source null, and every fetch checks the setting first. fetchAll publishes the
 * design, then the categories, then the category keys.
 */
package com.belnerex.sdk.greenp.v3.viewmodel;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import com.belnerex.sdk.greenp.v3.model.entity.GreenpSetting;
import com.belnerex.sdk.greenp.v3.model.entity.SettingData;
import com.belnerex.sdk.greenp.v3.model.entity.SubCateData;
import com.belnerex.sdk.greenp.v3.model.repository.GreenpSettingRepository;

import java.util.Map;
import java.util.Set;

/**
 * The wall's design, categories and category codes, read from a group's stored setting or, when
 * the group has none yet, from the settings repository after its call.
 */
public class WallViewModel extends ViewModel {
    private final GreenpSetting setting;
    private final GreenpSettingRepository repository;
    private final MutableLiveData<SettingData> wallData = new MutableLiveData<>();
    private final MutableLiveData<Map<String, Map<String, SubCateData>>> menuData = new MutableLiveData<>();
    private final MutableLiveData<Map<String, Set<String>>> menuKeyData = new MutableLiveData<>();

    /**
     * If the setting passed here is null, both sources are null, and any fetch throws a
     * NullPointerException when it reaches the repository.
     */
    public WallViewModel(GreenpSetting setting) {
        this.setting = setting;
        this.repository = null;
    }

    public WallViewModel(GreenpSettingRepository repository) {
        this.setting = null;
        this.repository = repository;
    }

    public LiveData<SettingData> getWallData() {
        return wallData;
    }

    public LiveData<Map<String, Map<String, SubCateData>>> getMenuData() {
        return menuData;
    }

    public LiveData<Map<String, Set<String>>> getMenuKeyData() {
        return menuKeyData;
    }

    public void fetchWallData() {
        wallData.setValue(setting != null ? setting.getWallData() : repository.getDesignSetting());
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void fetchMenuData() {
        // The raw Map cast lets either getter's result be published under this field's generic
        // type. Entry types are not checked here, so a mismatch surfaces only where a reader uses
        // the entries.
        menuData.setValue((Map) (setting != null ? setting.getMenuData() : repository.getCateDiv()));
    }

    @SuppressWarnings({"unchecked", "rawtypes"})
    public void fetchMenuKeyData() {
        menuKeyData.setValue((Map) (setting != null ? setting.getMenuKeyData() : repository.getCateDivKey()));
    }

    /**
     * Each step uses setValue, so the whole call must run on the main thread. Observers of each
     * LiveData are notified in this order.
     */
    public void fetchAll() {
        fetchWallData();
        fetchMenuData();
        fetchMenuKeyData();
    }
}
