/*
 * Holds the search screen's two observable streams: the raw response list and the map of service
 * type to items built from it. Both update methods use postValue, so they can be called from any
 * thread and deliver on the main thread. If several values are posted before the main thread runs,
 * only the last one is delivered.
 */
package calvonex.skie.ui.tv.fragment.search;

import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import calvonex.skie.model.ContentResponse;

import java.util.HashMap;
import java.util.List;

public class SearchViewModel extends ViewModel {
    private final MutableLiveData<List<ContentResponse>> responseModel = new MutableLiveData<>();
    private final MutableLiveData<HashMap<String, List<ContentResponse.Data>>> serviceMap = new MutableLiveData<>();

    public MutableLiveData<HashMap<String, List<ContentResponse.Data>>> getServiceMap() {
        return serviceMap;
    }

    public MutableLiveData<List<ContentResponse>> getResponseModel() {
        return responseModel;
    }

    public void updateServiceMap(HashMap<String, List<ContentResponse.Data>> serviceMap) {
        this.serviceMap.postValue(serviceMap);
    }

    public void updateResponseModel(List<ContentResponse> contentResponse) {
        responseModel.postValue(contentResponse);
    }
}
