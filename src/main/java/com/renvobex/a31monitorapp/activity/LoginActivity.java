/*
 * Login screen that restores saved name and password choices, sends the credentials to the server
 * for a token, and on success opens LoadingActivity. Before each request it sets the Retrofit base
 * URL from the app settings and saves the checkbox choices, the name and, if chosen, the password.
 * The request runs asynchronously through RetrofitHelper.callService; the callback either moves on
 * to LoadingActivity and closes this screen, or shows a Toast with the server message or HTTP
 * status. The settings button opens the server settings dialog.
 */
package com.renvobex.a31monitorapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.CompoundButton;
import android.widget.TextView;
import android.widget.Toast;

import com.rey.material.widget.Button;
import com.rey.material.widget.CheckBox;
import com.renvobex.MyApplication;
import com.renvobex.a31monitorapp.R;
import com.renvobex.commonutility.http.RetrofitHelper;
import com.renvobex.commonutility.http.S20Service;
import com.renvobex.commonutility.ui.UiUtils;
import com.renvobex.entity.http.request.GetTokenReqBean;
import com.renvobex.entity.http.response.GetTokenResBean;

import retrofit2.Call;
import retrofit2.Callback;
import retrofit2.Response;

public class LoginActivity extends AppCompatActivity
{
    private static final String TAG="@@LoginActivity";

    TextView txUserName;
    TextView txPassword;
    Button btnLogin;

    /**
     * These checkboxes mirror enableSaveLoginName and enableSaveLoginNameAndPsw in the app
     * settings, read in initData and written back in LoginToken.
     */
    CheckBox chk_login_save_uname;
    CheckBox chk_login_save_psw;
    Button btnSetting;

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_login);

        initView();
        initEvent();
        initData();
    }

    //=========================================================================
    private void initView()
    {
        txUserName=(TextView) this.findViewById(R.id.txtUName);
        txPassword=(TextView) this.findViewById(R.id.txtPsw);
        btnLogin=(Button) this.findViewById(R.id.btnLogin);
        chk_login_save_uname=(CheckBox) this.findViewById(R.id.chk_login_save_uname);
        chk_login_save_psw=(CheckBox) this.findViewById(R.id.chk_login_save_psw);
        btnSetting=(Button) this.findViewById(R.id.btnSetting);
    }

    //=========================================================================
    private void initEvent()
    {
        //btnLogin监听
        btnLogin.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                //关闭键盘
                UiUtils.closeKeyboard(LoginActivity.this);

                // Logs the user name as typed, before the empty check.
                Log.w(TAG, "btnLogin(UserName:" + txUserName.getText() + ")");

                String UserName=txUserName.getText().toString();
                String Password=txPassword.getText().toString();

                // Only the user name is required; an empty password is still sent to the server.
                if(UserName!=null&&UserName.length()>0)
                {
                    try
                    {
                        //登陆服务器获取token
                        LoginToken(UserName,Password);
                    }
                    catch(Exception ex){
                        // Catches only errors raised while building and queuing the request;
                        // network and response errors are handled in the callback.
                        Log.e(TAG,"处理httpPost异常",ex);
                    }
                }else
                    Toast.makeText(LoginActivity.this, "请输入用户名！", Toast.LENGTH_SHORT).show();
            }
        });

        //保存密码监听事件
        chk_login_save_psw.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener(){
            @Override
            public void onCheckedChanged(CompoundButton buttonView, boolean isChecked) {
                // Saving the password implies saving the name, so checking it also checks the name
                // box; unchecking leaves the name box unchanged.
                if(isChecked)
                {
                    chk_login_save_uname.setChecked(isChecked);
                }
            }
        });

        //设置界面入口
        btnSetting.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                // Opens the server settings dialog; its saved URL is applied on the next login,
                // because LoginToken sets the base URL again.
                MyApplication.ShowDlgServerSetting(LoginActivity.this.getSupportFragmentManager());
            }
        });
    }

    //=========================================================================
    private void initData()
    {
        //启动时先设置baseUrl
        RetrofitHelper.setBaseUrl(MyApplication.getAppSetting().serverURLAddress);

        // Restores the previous checkbox choices before filling the fields.
        chk_login_save_uname.setChecked(MyApplication.getAppSetting().enableSaveLoginName);
        chk_login_save_psw.setChecked(MyApplication.getAppSetting().enableSaveLoginNameAndPsw);

        // Both branches set the same saved name; the second matters when only the name was chosen
        // to be saved.
        if(MyApplication.getAppSetting().enableSaveLoginNameAndPsw){
            txUserName.setText(MyApplication.getAppSetting().loginName);
            txPassword.setText(MyApplication.getAppSetting().loginPsw);
        }

        if(MyApplication.getAppSetting().enableSaveLoginName){
            txUserName.setText(MyApplication.getAppSetting().loginName);
        }
    }

    //=======以下为自定义功能========================================================================================

    /**
     * 登陆服务器获取token
     * @param UserName 服务器登陆用户名
     * @param Password 服务器登陆密码
     */
    private void LoginToken(String UserName,String Password)
    {
        //先进行网络地址的基础设置
        RetrofitHelper.setBaseUrl(MyApplication.getAppSetting().serverURLAddress);

        //保存登陆账号，这样便于记住上次登陆的是谁
        MyApplication.getAppSetting().enableSaveLoginName=chk_login_save_uname.isChecked();
        // Settings are saved before the request is sent, so these choices persist even when the
        // login fails.
        MyApplication.getAppSetting().enableSaveLoginNameAndPsw=chk_login_save_psw.isChecked();

        if(MyApplication.getAppSetting().enableSaveLoginName){
            MyApplication.getAppSetting().loginName=txUserName.getText().toString();
        }
        if(MyApplication.getAppSetting().enableSaveLoginNameAndPsw){
            MyApplication.getAppSetting().loginName=txUserName.getText().toString();
            MyApplication.getAppSetting().loginPsw=txPassword.getText().toString();
        }
        MyApplication.SaveAppSetting(LoginActivity.this);

        //构造登陆对象
        GetTokenReqBean jsObj = new GetTokenReqBean();
        jsObj.UserName = UserName;
        jsObj.Password = Password;

        // The service is built after setBaseUrl, so it uses the URL currently in the settings.
        S20Service service=RetrofitHelper.getService(LoginActivity.this, S20Service.class);

        Call<GetTokenResBean> call = service.login(jsObj);

        //异步处理网络
        RetrofitHelper.callService(call, new Callback<GetTokenResBean>(){
            @Override
            public void onResponse(Call<GetTokenResBean> call, Response<GetTokenResBean> response)
            {
                try{
                    GetTokenResBean bean = response.body();

                    // Success requires a parsed body with Success true; otherwise the Toast shows
                    // the server's Message, or response.code() when there is no body.
                    if(bean!=null&&bean.Success)
                    {
                        //保存登陆名称，这个必要，用以后续网络交流
                        MyApplication.getAppSetting().loginName = jsObj.UserName;

                        // LoadingActivity then runs its countdown before opening MainActivity;
                        // finishing here removes the login screen.
                        Intent intent = new Intent(LoginActivity.this, LoadingActivity.class);
                        LoginActivity.this.startActivity(intent);

                        //关闭界面
                        LoginActivity.this.finish();
                    }
                    else
                    {
                        //服务器返回错误状态时没有响应体
                        Toast.makeText(LoginActivity.this, "登陆失败，" + (bean==null?"服务器返回"+response.code():bean.Message), Toast.LENGTH_SHORT).show();
                    }
                }
                catch(Exception ex){
                    Log.e(TAG,"LoginToken.onResponse()返回数据异常",ex);
                }
            }//end Callback.onResponse
            @Override
            public void onFailure(Call<GetTokenResBean> call, Throwable t)
            {
                //网络请求失败时执行
                try{
                    // Reached when the request itself fails, such as no network or a bad server
                    // URL, rather than on a server error status.
                    MyApplication.Debug(TAG, "调用获取Token接口异常", t);
                    Toast.makeText(LoginActivity.this, "登陆失败，请检查网络和设置",Toast.LENGTH_SHORT).show();
                }catch(Exception ex){
                    Log.e(TAG,"LoginToken.onFailure()调用异常失败",ex);
                }
            }//end Callback.onFailure
        });
    }

}
