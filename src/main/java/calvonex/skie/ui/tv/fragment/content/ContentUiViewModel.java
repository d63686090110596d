/*
 * Holds a list of content items as LiveData for observers. updateResponseModel uses postValue,
 * which may be called from any thread and delivers the latest value on the main thread.
 */
package calvonex.skie.ui.tv.fragment.content;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import calvonex.skie.model.ContentResponse;

import java.util.List;

public class ContentUiViewModel extends ViewModel {

    private final MutableLiveData<List<ContentResponse.Data>> responseModel = new MutableLiveData<>();

    public MutableLiveData<List<ContentResponse.Data>> getResponseModel() {
        return responseModel;
    }

    public void updateResponseModel(List<ContentResponse.Data> responses) {
        this.responseModel.postValue(responses);
    }
}
