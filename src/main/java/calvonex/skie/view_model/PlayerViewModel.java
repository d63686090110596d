/*
 * Keeps player-screen data in two LiveData streams, one of season responses and one of channel
 * items. Updates use postValue, so any thread may publish, and observers receive the latest value
 * on the main thread.
 */
package calvonex.skie.view_model;

import androidx.lifecycle.LiveData;
import androidx.lifecycle.MutableLiveData;
import androidx.lifecycle.ViewModel;

import calvonex.skie.model.ContentResponse;

import java.util.List;

public class PlayerViewModel extends ViewModel {
    private final MutableLiveData<List<ContentResponse>> seasonsContent = new MutableLiveData<>();

    public LiveData<List<ContentResponse>> getSeasonsContent() {
        return seasonsContent;
    }

    public void updateSeasonContent(List<ContentResponse> relatedContent) {
        seasonsContent.postValue(relatedContent);
    }

    private MutableLiveData<List<ContentResponse.Data>> channelContent = new MutableLiveData<>();


    /**
     * Returned as MutableLiveData, so callers can also set values directly without going through
     * updateChannelContent.
     */
    public MutableLiveData<List<ContentResponse.Data>> getChannelContent() {
        return channelContent;
    }

    public void updateChannelContent(List<ContentResponse.Data> content) {
        this.channelContent.postValue(content);
    }
}
