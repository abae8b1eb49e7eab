/*
 * Builds, on first use, a Retrofit RestAdapter over OkHttp and exposes it as a callback-based
 * service interface. Each call sends one query parameter, P1, which callers fill with a JSON
 * string, and gets its reply through a Callback after Gson turns the JSON into the model classes.
 * The built client sits in a static field, so every caller in the process shares it.
 */
package com.mycompany.miradep.network;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.jakewharton.retrofit.Ok3Client;
import com.mycompany.miradep.model.ResponseCategories;
import com.mycompany.miradep.model.ResponseChannels;
import com.mycompany.miradep.model.Retval;

import java.util.concurrent.TimeUnit;

import okhttp3.OkHttpClient;

import retrofit.Callback;
import retrofit.RequestInterceptor;
import retrofit.RestAdapter;
import retrofit.android.AndroidLog;
import retrofit.converter.GsonConverter;
import retrofit.http.GET;
import retrofit.http.Query;

public class ApiClient {
    /**
     * Null until the first getServiceClient call builds it.
     */
    private static CMDApiClientInterface mApiClientInterface;

    /**
     * Each method returns void and takes a Callback, so Retrofit runs the request asynchronously
     * and reports to success or failure.
     */
    public interface CMDApiClientInterface {

        /**
         Proceso de validacion de usuario
         **/
        @GET("/checkTokenPH.awp")
        void checkToken(@Query("P1") String datos, Callback<Retval> response);

        @GET("/doLoginPH.awp")
        void loginUser(@Query("P1") String datos, Callback<Retval> response);

        @GET("/closeSessPH.awp")
        void closeSession(@Query("P1") String datos, Callback<Retval> response);

        @GET("/getChansEs3.awp")
        void getChansEs(@Query("P1") String datos, Callback<ResponseChannels> response);

        @GET("/getCatsEs.awp")
        void getCatsEs(@Query("P1") String datos, Callback<ResponseCategories> response);

        @GET("/getChansPH.awp")
        void getChansNoes(@Query("P1") String datos, Callback<ResponseChannels> response);

        @GET("/getCatsNoes.awp")
        void getCatsNoes(@Query("P1") String datos, Callback<ResponseCategories> response);
    }

    /**
     * The first call builds the client; later calls return the same instance.
     */
    public static CMDApiClientInterface getServiceClient() {
        if (mApiClientInterface == null) {
            initApiClient();
        }
        return mApiClientInterface;
    }

    private static void initApiClient() {
        // Se configura el formato de las fechas devueltas por la API (data payload)
        Gson gson = new GsonBuilder().setDateFormat("MMM dd, yyyy HH:mm:ss").excludeFieldsWithoutExposeAnnotation()
                .create();

        // Se configura el Header de la peticion
        final RequestInterceptor mRequestInterceptor = new RequestInterceptor() {

            @Override
            public void intercept(final RequestFacade request) {
                // Adds a JSON Content-Type header to every request sent through this adapter.
                request.addHeader("Content-Type", "application/json");
            }
        };

        // A request waits at most 20 seconds to connect and 60 seconds per read before failing,
        // which callers see in their failure callback.
        OkHttpClient client = new OkHttpClient.Builder()
                .readTimeout(60, TimeUnit.SECONDS)
                .connectTimeout(20, TimeUnit.SECONDS)
                .build();

        // The base URL comes from the system property api.endpoint, with a fixed default when it
        // is unset; log level NONE means the AndroidLog tag receives nothing.
        final RestAdapter retrofit = new RestAdapter.Builder()
                .setConverter(new GsonConverter(gson))
                .setEndpoint(System.getProperty("api.endpoint", "https://api.example/web/UK"))
                .setRequestInterceptor(mRequestInterceptor)
                .setLogLevel(RestAdapter.LogLevel.NONE)

                .setLog(new AndroidLog("Retrofit"))
                .setClient(new Ok3Client(client))

                .build();

        // Retrofit generates the implementation from the annotations, joining each path to the
        // endpoint.
        mApiClientInterface = retrofit.create(CMDApiClientInterface.class);
    }

}
