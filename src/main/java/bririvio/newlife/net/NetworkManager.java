/*
 * Builds one shared Retrofit ApiService on first use, backed by a static OkHttp client that
 * retries failed connections and logs full request and response bodies. It also uses a Gson
 * instance whose custom deserializer handles BaseResponses and its subtypes. The deserializer
 * copies code, msg and total_page from the JSON object. It parses the result field only when code
 * is 200 and the target type carries a type argument. Both RxJava 2 and RxJava 1 call adapters are
 * registered, so service methods may return either kind of reactive type.
 */
package bririvio.newlife.net;

import android.util.Log;

import com.google.gson.Gson;
import com.google.gson.GsonBuilder;
import com.google.gson.JsonDeserializationContext;
import com.google.gson.JsonDeserializer;
import com.google.gson.JsonElement;
import com.google.gson.JsonObject;
import com.google.gson.JsonParseException;

import java.lang.reflect.ParameterizedType;
import java.lang.reflect.Type;

import bririvio.newlife.model.BaseResponses;

import okhttp3.OkHttpClient;
import okhttp3.logging.HttpLoggingInterceptor;

import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.adapter.rxjava2.RxJava2CallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class NetworkManager {
    private static ApiService apiService;
    /**
     * registerTypeHierarchyAdapter makes ResultJsonDeser apply to BaseResponses and every
     * subclass, and date strings must match the pattern with a literal T, milliseconds and a
     * trailing Z.
     */
    private static Gson gson = new GsonBuilder()
            .registerTypeHierarchyAdapter(BaseResponses.class, new ResultJsonDeser())
            .setDateFormat("yyyy-MM-dd'T'HH:mm:ss.SSS'Z'")
            .create();
    private static OkHttpClient okHttpClient = new OkHttpClient.Builder()
            //出现网络异常是否重连
            .retryOnConnectionFailure(true)
            .addInterceptor(new HttpLoggingInterceptor().setLevel(HttpLoggingInterceptor.Level.BODY))
            .build();

    public static ApiService getApiService() {
        // The first call builds the service, and later calls return that same instance.
        if (apiService == null) {
            apiService = new Retrofit.Builder()
                    .client(okHttpClient)
                    .baseUrl("http://api.shop-service.example/")
                    .addConverterFactory(GsonConverterFactory.create(gson))
                    .addCallAdapterFactory(RxJava2CallAdapterFactory.create())
                    .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                    .build()
                    .create(ApiService.class);
        }
        return apiService;
    }

    public static class ResultJsonDeser implements JsonDeserializer<BaseResponses<?>> {

        @Override
        public BaseResponses<?> deserialize(JsonElement json, Type type, JsonDeserializationContext context) throws JsonParseException {
            BaseResponses baseMseeage = new BaseResponses();
            if (json.isJsonObject()) {
                JsonObject jsonObject = json.getAsJsonObject();
                // code stays 0 when the field is JSON null, so such a response never gets its
                // result parsed.
                int code = 0;
                if (!jsonObject.get("code").isJsonNull()) {
                    code = jsonObject.get("code").getAsInt();
                    baseMseeage.setCode(code);
                }

                if (!jsonObject.get("msg").isJsonNull()) {
                    baseMseeage.setMsg(jsonObject.get("msg").getAsString());
                }
                //计算分页
                if (!jsonObject.get("total_page").isJsonNull()) {
                    baseMseeage.setTotal_page(jsonObject.get("total_page").getAsInt());
                }

                // A raw BaseResponses (no result type) keeps result null.
                if (code != 200 || !(type instanceof ParameterizedType)) {
                    return baseMseeage;
                }
                // A failure while mapping result is logged and rethrown as JsonParseException, so
                // it reaches the caller instead of leaving result silently null.
                try {
                    JsonElement jsonElement = jsonObject.get("result");
                    // For a target of BaseResponses<List<Item>>, type1 is List<Item>, and the
                    // context parses the nested result with that type.
                    Type type1 = ((ParameterizedType) type).getActualTypeArguments()[0];
                    baseMseeage.setResult(context.deserialize(jsonObject.get("result"), type1));
                } catch (Exception e) {
                    Log.e("e0", e.toString());
                    throw new JsonParseException(e);
                }
            }
            // A JSON value that is not an object yields an empty BaseResponses instead of an
            // error.
            return baseMseeage;
        }
    }
}
