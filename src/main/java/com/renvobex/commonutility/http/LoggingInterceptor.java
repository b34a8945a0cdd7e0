/*
 * Logs each HTTP request and its response: URL, headers, POST parameters, elapsed time and up to 1
 * MiB of response body. The logged headers carry a masked Authorization value, and for the token
 * and password-change endpoints the parameters and response body are masked too. RetrofitHelper
 * adds it after VerifyInterceptor, so the headers it logs include the ones that interceptor added.
 * The request is passed on unchanged.
 */
package com.renvobex.commonutility.http;

import android.util.Log;

import java.io.IOException;
import java.text.SimpleDateFormat;

import okhttp3.FormBody;
import okhttp3.Headers;
import okhttp3.Interceptor;
import okhttp3.Request;
import okhttp3.RequestBody;
import okhttp3.Response;
import okhttp3.ResponseBody;

import okio.Buffer;

public class LoggingInterceptor implements Interceptor {

    private static SimpleDateFormat formatter = new SimpleDateFormat("HHmmssSSS");
    private static final String TAG="@@httpLog";
    private static final String MASK="***";
    /**
     * Matched as lowercase path suffixes, so "/api/Account/Token" from S20Service lowercases to
     * "/api/account/token" and matches.
     */
    private static final String[] CREDENTIAL_PATHS={"/api/account/token", "/api/account/changeloginpwd"};

    private static boolean carriesCredentials(Request request){
        String path = request.url().encodedPath().toLowerCase();
        for(String p : CREDENTIAL_PATHS){
            if(path.endsWith(p)){
                return true;
            }
        }
        return false;
    }

    /**
     * Headers are immutable, so the masked set is a copy used only for the log line; the outgoing
     * request keeps its real header.
     */
    private static Headers maskedHeaders(Headers headers){
        if(headers.get("Authorization") == null){
            return headers;
        }
        return headers.newBuilder().set("Authorization", MASK).build();
    }

    @Override
    public Response intercept(Chain chain) throws IOException {
        Request request = chain.request();

        long t1 = System.nanoTime();
        boolean credentials = carriesCredentials(request);
        Headers logHeaders = maskedHeaders(request.headers());

        String params=null;

        //请求参数
        if("POST".equals(request.method())) {

            StringBuilder sb=  new StringBuilder();

            if(request.body() instanceof FormBody){
                FormBody body=(FormBody)request.body();
                for(int i=0; i<body.size(); i++){
                    sb.append(body.encodedName(i)+"="+body.encodedValue(i) +",");
                }
                if(sb.length()>0){
                    sb.delete(sb.length()-1,sb.length());
                }
                params= credentials ? MASK : sb.toString();

                Log.w(TAG, String.format("【%s】发送请求 %s on %s %n%s %nRequestParams:【%s】",
                        formatter.format(t1),request.url(), chain.connection(),logHeaders, params));

            } else if(request.body() instanceof  RequestBody){
                RequestBody body= request.body();

                Buffer buffer= new Buffer();
                body.writeTo(buffer);
                params= credentials ? MASK : buffer.readUtf8();

                Log.w(TAG, String.format("【%s】发送请求 %s on %s %n%s %nRequestParams:【%s】",
                        formatter.format(t1),request.url(), chain.connection(),logHeaders, params));
            }

        }  else { //非POST
            Log.w(TAG, String.format("【%s】发送请求 %s on %s%n%s",
                    formatter.format(t1),request.url(), chain.connection(),logHeaders));
        }

        Response response = chain.proceed(request);
        long t2 = System.nanoTime();

        // peekBody copies up to 1 MiB without consuming the response, so the caller can still read
        // the full body.
        ResponseBody body = response.peekBody(1024 * 1024);

        // Elapsed time is nanoseconds divided by 1e6, so 12,345,678 ns shows as 12.3ms.
        Log.w(TAG,
                String.format("【%s】接口响应: 【%s】 %n用时:%.1fms %n%s %n%n发送json:【%s】 %n返回json:【%s】 %n",
                        formatter.format(t1),response.request().url(), (t2 - t1) / 1e6d, "状态:"+response.message(),params, credentials ? MASK : body.string() ));

        return response;
    }
}
