/*
 * Keeps one lazily built Retrofit instance in static state and creates service proxies from it.
 * Its OkHttp client runs VerifyInterceptor, then LoggingInterceptor, with a disk cache and
 * 10-second timeouts; bodies use Gson. setBaseUrl discards the instance so the next getService
 * rebuilds it, while setKey4Headers also reaches clients already built.
 */
package com.renvobex.commonutility.http;

import android.content.Context;
import android.util.Log;

import java.io.File;
import java.util.concurrent.TimeUnit;

import okhttp3.Cache;
import okhttp3.OkHttpClient;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Retrofit;
import retrofit2.adapter.rxjava.RxJavaCallAdapterFactory;
import retrofit2.converter.gson.GsonConverterFactory;

public class RetrofitHelper {
    private static final String TAG="@@RetrofitHelper";
    private static String BASE_URL="http://api.example:18019";

    //给头部额外验证字段KEY
    private static String KEY="YOUR_SIGNING_KEY";
    private static Retrofit retrofit;

    public static void setBaseUrl(String baseUrl){

        try{

            if(baseUrl != null && !"".equals(baseUrl)){

                BASE_URL= baseUrl;
                // Service proxies created before this keep the old instance and its old base URL.
                retrofit=null;  //指向NULL 使getRetrofit 重置本实例.

            }

        } catch (Exception e){

            Log.e(TAG,"设置基础地址异常 ", e);

        }

    }

    /*
     * 设置http请求头部验证的参数
     * **/
    public static void setKey4Headers(String key){

        // KEY is handed to VerifyInterceptor again whenever the instance is rebuilt, so both
        // places must hold the same value.
        KEY=key;
        VerifyInterceptor.setKey(key);//已建好的客户端的拦截器也改用新KEY

    }

    public static <T> T getService(Context context, Class<T> clazz){

        return getRetrofit(context).create(clazz);
    }

    private static Retrofit getRetrofit(Context context){

        try{

            // Building happens only while retrofit is null: on first use or after setBaseUrl. If
            // building throws, the error is only logged and null is returned.
            if(retrofit==null){

                Log.w(TAG,"准备装载HTTP请求数据");

                File cacheFile = new File(context.getCacheDir(), "cache");
                // 1024 * 1024 * 50 = 52,428,800 bytes, kept in a "cache" folder under the app
                // cache directory.
                Cache cache = new Cache(cacheFile, 1024 * 1024 * 50); //50Mb 缓存的大小

                VerifyInterceptor.setKey(KEY);
                OkHttpClient client = new OkHttpClient.Builder()
                        .addInterceptor(new VerifyInterceptor())
                        .addInterceptor(new LoggingInterceptor()) //日志,所有的请求响应度看到
                        .cache(cache)
                        .connectTimeout(10, TimeUnit.SECONDS) //设置连接超时时间
                        .readTimeout(10, TimeUnit.SECONDS) //设置读取超时时间
                        .writeTimeout(10,TimeUnit.SECONDS)
                        .build();

                retrofit = new Retrofit.Builder()
                        .baseUrl(BASE_URL)
                        .client(client)
                        .addCallAdapterFactory(RxJavaCallAdapterFactory.create())
                        .addConverterFactory(GsonConverterFactory.create())
                        .build();

                Log.w(TAG,"装载HTTP请求数据完毕:");
            }

        }catch (Exception e){
            Log.e(TAG,"",e);
        }

        return retrofit;

    }


    /**
     * Runs the call asynchronously; the result arrives through the callback instead of a return
     * value.
     */
    public static void callService(Call call, final Callback callback){
        call.enqueue(callback);
    }
}
