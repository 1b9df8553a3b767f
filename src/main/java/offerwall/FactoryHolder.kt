/*
 * Creates the ViewModelFactory singleton on first request, locking on ViewModelFactory.helper so
 * concurrent calls here build only one.
 */
package offerwall

object FactoryHolder {

    fun getInstance(): ViewModelFactory {
        return synchronized(ViewModelFactory.helper) {
            if (ViewModelFactory.instance == null) {
                ViewModelFactory.instance = ViewModelFactory()
            }
            ViewModelFactory.instance!!
        }
    }
}
