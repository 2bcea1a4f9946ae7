/*
 * Declares a GET of /nearby for Retrofit; the returned Observable emits the wrapped NearbyResponse
 * when subscribed.
 */
package unnamed;

import com.poly.live.data.ApiResponse;
import com.poly.live.data.model.nearby.NearbyResponse;

import io.reactivex.rxjava3.core.Observable;
import retrofit2.http.GET;

/**
 * Retrofit service for the nearby screen: one page of up to 20 hosts near the user.
 */
public interface NearbyApi {
    @GET("/nearby")
    Observable<ApiResponse<NearbyResponse>> getNearby();
}
