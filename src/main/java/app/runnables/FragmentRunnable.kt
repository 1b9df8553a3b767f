package app.runnables

import app.brand.BrandListPageFragment

/** Posted when the brand list settles; kind 14 (the only kind built) records the visible ads. */
class FragmentRunnable(val f: BrandListPageFragment, val kind: Int) : Runnable {
    override fun run() {
        f.trackVisibleAds()
    }
}
