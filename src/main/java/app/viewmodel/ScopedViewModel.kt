/*
 * Gives a ViewModel a main-thread coroutine scope whose supervisor job is cancelled when the
 * ViewModel is cleared. launchSafely routes caught exceptions through reportError, and anything
 * still escaping reaches the logging handler.
 */
package app.viewmodel

import android.app.Application

import androidx.lifecycle.AndroidViewModel
import androidx.lifecycle.MutableLiveData

import java.util.concurrent.CancellationException

import kotlin.coroutines.AbstractCoroutineContextElement
import kotlin.coroutines.CoroutineContext

import kotlinx.coroutines.CompletableJob
import kotlinx.coroutines.CoroutineExceptionHandler
import kotlinx.coroutines.CoroutineScope
import kotlinx.coroutines.Dispatchers
import kotlinx.coroutines.Job
import kotlinx.coroutines.SupervisorJob
import kotlinx.coroutines.launch

/*
 * ViewModel with its own coroutine scope. Exceptions thrown by blocks started
 * through launchSafely are printed and, unless they are cancellations, posted
 * to errors for the UI to observe.
 */
open class ScopedViewModel(application: Application) : AndroidViewModel(application) {
  @JvmField
  val viewModelJob: CompletableJob = SupervisorJob()

  class LoggingExceptionHandler(key: CoroutineContext.Key<*>)
    : AbstractCoroutineContextElement(key), CoroutineExceptionHandler {
    override fun handleException(context: CoroutineContext, exception: Throwable) {
      exception.printStackTrace()
    }
  }

  @JvmField
  val exceptionHandler: CoroutineExceptionHandler = LoggingExceptionHandler(CoroutineExceptionHandler.Key)

  @JvmField
  val scope: CoroutineScope = CoroutineScope(Dispatchers.Main + viewModelJob + exceptionHandler)

  @JvmField
  val errors = MutableLiveData<Exception>()

  public override fun onCleared() {
    super.onCleared()
    // Cancels every coroutine started in scope.
    viewModelJob.cancel()
  }

  fun reportError(error: Exception) {
    error.printStackTrace()
    // Clearing cancels running blocks, and the catch in launchSafely also receives those
    // cancellations, so they are skipped here.
    if (error !is CancellationException) errors.postValue(error)
  }

  fun launchSafely(block: suspend CoroutineScope.() -> Unit): Job =
    scope.launch {
      try {
        block()
      }
      catch (e: Exception) {
        // Only Exception subclasses are caught, so other Throwables still escape to
        // exceptionHandler.
        reportError(e)
      }
    }
}
