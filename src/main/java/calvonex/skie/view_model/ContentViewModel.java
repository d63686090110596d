/*
 * Holds screen content so it survives configuration changes: a LiveData list of responses that
 * observers watch, plus a map from String keys to item lists that is stored and returned as the
 * same instance, with no notification on change.
 */
package calvonex.skie.view_model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import calvonex.skie.model.ContentResponse;

import java.util.HashMap;
import java.util.List;

public class ContentViewModel extends ViewModel {
    private final MutableLiveData<List<ContentResponse>> content = new MutableLiveData<>();

    public LiveData<List<ContentResponse>> getContent() {
        return content;
    }
    public void setContent(List<ContentResponse> modelList) {
        // postValue may be called from any thread; observers get the value on the main thread, and
        // several posts before dispatch deliver only the last.
        content.postValue(modelList);
    }

    /**
     * Null until updateContentMap is first called.
     */
    private HashMap<String, List<ContentResponse.Data>> contentMap;

    public HashMap<String, List<ContentResponse.Data>> getContentMap() {
        return contentMap;
    }

    public void updateContentMap(HashMap<String, List<ContentResponse.Data>> hashMap) {
        this.contentMap = hashMap;
    }
}
