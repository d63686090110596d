package calvonex.skie.view_model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

/**
 * Holds the splash screen's error message as LiveData.
 */
public class SplashViewModel extends ViewModel {
    /**
     * postValue keeps only the latest value if several are posted before the main thread runs.
     */
    private final MutableLiveData<String> message = new MutableLiveData<>();

    /**
     * Exposed as LiveData so observers cannot set it.
     */
    public LiveData<String> getMessage() {
        return message;
    }

    public void setMessage(String message) {
        // Callers set messages from Retrofit callbacks; postValue delivers them on the main thread.
        this.message.postValue(message);
    }
}
