// Stand-in for the TNK SDK core (com.tnkfactory), which no registry serves: only the members the
// project calls. The offerwall's categories and their filters, and which of them is chosen.
package com.tnkfactory.ad

import androidx.lifecycle.MutableLiveData

class TnkRwdFilter(val categorySet: List<TnkRwdCategory>) {

    val filterUiModel = MutableLiveData<TnkFilterUiModel>()

    init {
        categorySet.firstOrNull()?.let { changeCategory(it.catId) }
    }

    /** Chooses a category and its first filter. */
    fun changeCategory(categoryId: Int) {
        val category = categorySet.firstOrNull { it.catId == categoryId } ?: return
        filterUiModel.value = TnkFilterUiModel(category, category.filterList?.firstOrNull()?.filterId ?: 0)
    }

    fun changeFilter(filterId: Int) {
        val current = filterUiModel.value ?: return
        if (current.selectedCategory.filterList?.any { it.filterId == filterId } != true) return
        filterUiModel.value = TnkFilterUiModel(current.selectedCategory, filterId)
    }
}

class TnkRwdCategory(val catId: Int, val catName: String, val filterList: List<TnkRwdFilterItem>?)

class TnkRwdFilterItem(val filterId: Int, val filterName: String)

class TnkFilterUiModel(val selectedCategory: TnkRwdCategory, val selectedFilterId: Int) {
    val selectedCategoryId: Int get() = selectedCategory.catId
}
