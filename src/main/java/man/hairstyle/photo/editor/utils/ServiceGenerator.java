/*
 * Each call builds a new OkHttp client and Retrofit instance. The client's interceptor sets the
 * Authorization header on every outgoing request, using a basic-auth token worked out once from
 * the credentials. Responses are parsed with Gson. The public method reads the main base URL at
 * call time, and the package-private overload lets another base URL reuse the same setup.
 */
package man.hairstyle.photo.editor.utils;

import java.io.IOException;

import okhttp3.Credentials;
import okhttp3.Interceptor;
import okhttp3.OkHttpClient;
import okhttp3.Request;
import okhttp3.Response;
import retrofit2.Retrofit;
import retrofit2.converter.gson.GsonConverterFactory;

/**
 * Makes Retrofit services for MyConstant.BASE_URL, read when the service is made, whose requests
 * carry the given user name and password as HTTP basic auth.
 */
public class ServiceGenerator {

    public static <S> S createService(Class<S> serviceClass, String username, String password) {
        return createService(serviceClass, MyConstant.BASE_URL, username, password);
    }

    static <S> S createService(Class<S> serviceClass, String baseUrl, String username, String password) {
        // Computed once per service, so changing the credentials needs a new service.
        final String authToken = Credentials.basic(username, password);
        OkHttpClient client = new OkHttpClient.Builder().addInterceptor(new Interceptor() {
            @Override
            public Response intercept(Chain chain) throws IOException {
                // header replaces any Authorization value that a service method set, rather than
                // adding a second one.
                Request request = chain.request().newBuilder().header("Authorization", authToken).build();
                return chain.proceed(request);
            }
        }).build();
        Retrofit retrofit = new Retrofit.Builder()
                .baseUrl(baseUrl)
                .addConverterFactory(GsonConverterFactory.create())
                .client(client)
                .build();
        return retrofit.create(serviceClass);
    }
}
