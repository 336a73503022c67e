/*
 * Retrofit endpoint that fetches the app's initial Data, sending whatever headers each caller
 * supplies.
 */
package portal.mod.app;

import java.util.Map;

import portal.mod.app.model.Data;

import retrofit2.Call;
import retrofit2.http.GET;
import retrofit2.http.HeaderMap;

public interface Api {

    @GET("/api/v2/initial-request")
    Call<Data> getData(@HeaderMap Map<String, String> headers);

}
