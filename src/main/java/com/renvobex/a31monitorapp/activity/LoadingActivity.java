/*
 * Shows a splash screen that counts down a configured number of seconds and then opens
 * MainActivity. A worker thread advances a shared elapsed-millisecond counter in 10 ms ticks and
 * posts the remaining whole seconds to a Handler that updates the label on the UI thread. The skip
 * button pushes the counter past the limit so the loop ends early. onDestroy clears the thread's
 * run flag, so a closed screen never opens the main screen.
 */
package com.renvobex.a31monitorapp.activity;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v7.app.AppCompatActivity;
import android.util.Log;
import android.view.View;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;

import com.renvobex.MyApplication;
import com.renvobex.a31monitorapp.R;

import java.lang.ref.WeakReference;

public class LoadingActivity extends AppCompatActivity
{

    private static final String TAG="@@LoadingActivity";

    /**
     * Used both as the sleep per loop pass and as the amount added to msElapsed, so the countdown
     * advances in 10 ms steps.
     */
    private long sleepDuration=10;//倒计时线程休眠时间,单位ms

    ImageView img_loading_show;
    TextView tx_loading_seconds;
    Button btn_loading_over;

    /**
     * Message code the worker thread uses for countdown text; MyHandler ignores any other code.
     */
    protected static final int GUI_UPDATE_SECONDS =0x101;

    /** 启动页停滞的毫秒数  */
    private long loadingMs;
    /** 记录已经过的毫秒数  */
    private long msElapsed;
    /** 自动启动主界面的处理线程 */
    private DealDelayStartAcitivityThread delayStartAcitivityThread=null;

    /**
     * A no-argument Handler binds to the Looper of the thread that builds the activity, normally
     * the main thread, so handleMessage may touch views.
     */
    private final MyHandler mHandler = new MyHandler(this);

    @Override
    protected void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_loading);

        initView();
        initEvent();
        initData();
    }

    @Override
    protected void onDestroy()
    {
        super.onDestroy();

        //关闭界面前，停止延迟启动线程
        if(IsDealDelayStartAcitivityThreadAlive()){
            // Only clears the flag; the thread sees it at its next loop test, at most one tick
            // later, and returns without navigating.
            StopDealDelayStartAcitivityWait();
        }

        MyApplication.Debug(TAG, "Loading界面正常关闭");
    }

    private void initView()
    {
        img_loading_show=(ImageView)findViewById(R.id.img_loading_show);
        tx_loading_seconds=(TextView)findViewById(R.id.tx_loading_seconds);
        btn_loading_over=(Button)findViewById(R.id.btn_loading_over);
    }

    private void initEvent()
    {
        //结束
        btn_loading_over.setOnClickListener(new View.OnClickListener()
        {
            @Override
            public void onClick(View v)
            {
                synchronized (LoadingActivity.this) {
                    // Any value above loadingMs fails the loop test on the next pass while
                    // mShouldRunning stays true, so the thread goes straight to
                    // TurnToNextActivity.
                    msElapsed=loadingMs+1;//只要设置的时候>=loadingMs就行
                }
            }
        });
    }

    private void initData()
    {
        //设置启动页停滞时间
        loadingMs=MyApplication.getAppSetting().loadingDuration*1000;
        msElapsed=0;

        // Avoids a second countdown thread sharing the same msElapsed counter.
        if(!IsDealDelayStartAcitivityThreadAlive()) {
            StartDealDelayStartAcitivityWait();//启动延迟进主界面的线程
        }
    }

    /**
     * Called from the worker thread, not the UI thread; finish() closes the splash screen once
     * MainActivity is started.
     */
    private void TurnToNextActivity()
    {
        Intent intent=new Intent(LoadingActivity.this, MainActivity.class);
        startActivity(intent);
        finish();
    }

    /**
     * 判断 DealDelayStartAcitivityThread 线程是否可用
     */
    public boolean IsDealDelayStartAcitivityThreadAlive(){
        if(delayStartAcitivityThread==null)
            return  false;
        return delayStartAcitivityThread.isAlive();
    }

    /**
     * 启动 DealDelayStartAcitivityThread 线程
     */
    public void StartDealDelayStartAcitivityWait(){
        delayStartAcitivityThread=new LoadingActivity.DealDelayStartAcitivityThread();
        delayStartAcitivityThread.start();
    }

    /**
     * 发送停止 DealDelayStartAcitivityThread 线程 的信号
     */
    public void StopDealDelayStartAcitivityWait(){
        if(delayStartAcitivityThread==null)
            return;

        delayStartAcitivityThread.TurnOff();
    }

    /**
     * 自动进入下一页的线程处理内部类
     */
    private class DealDelayStartAcitivityThread extends Thread
    {
        /**
         * volatile so the write in TurnOff from the main thread is seen by the loop in run.
         */
        private volatile boolean mShouldRunning = true;

        public DealDelayStartAcitivityThread()
        {
            mShouldRunning=true;
        }

        public void TurnOff()
        {
            mShouldRunning=false;
        }

        @Override
        public void run()
        {
            try{
                //等待设定的时间后进入主页
                while(mShouldRunning && msElapsed<loadingMs)
                {
                    // The int sum is computed before the string is appended. With loadingMs=3000:
                    // at msElapsed=0 the text is 3+1="4秒", at 2990 it is 0+1="1秒".
                    mHandler.sendMessageDelayed(mHandler.obtainMessage(GUI_UPDATE_SECONDS,
                            (int)((loadingMs-msElapsed)/1000)+1+"秒"), 1);

                    synchronized (LoadingActivity.this) {//与结束按钮的写入互斥，点击不被覆盖
                        msElapsed+=sleepDuration;
                    }

                    Thread.sleep(sleepDuration);
                }

                //已被停止则不再进入主页面
                if(!mShouldRunning)
                    return;

                // Reached only when msElapsed reached loadingMs, by time or by the skip button.
                MyApplication.Debug(TAG,"线程延迟到点，准备启动");

                //进入主页面
                TurnToNextActivity();
            }
            catch (Exception ex)
            {
                // An exception, such as an interrupt during sleep, ends the thread without opening
                // the main screen.
                Log.e(TAG,"启动失败："+ex.getMessage());
            }
      }
    }//private class

    /**
     * 提取出内部类 静态 +弱引用，防止内存泄漏
     */
    private static class MyHandler extends Handler
    {
        private final WeakReference<LoadingActivity> mActivity;

        public MyHandler(LoadingActivity activity)
        {
            mActivity =new WeakReference< LoadingActivity>(activity);
        }

        @Override
        public void handleMessage(Message msg)
        {
            // If the activity has already been collected, the message is dropped instead of
            // touching its views.
            LoadingActivity activity=mActivity.get();
            if(activity==null)
            {
                return;
            }

            if(msg==null)
                return;

            super.handleMessage(msg);

            int what=msg.what;
            switch (what){
                case GUI_UPDATE_SECONDS:
                    //刷新GUI显示剩余秒数
                    try{
                        activity.tx_loading_seconds.setText((String)msg.obj);//经弱引用取界面的控件，不以静态成员持有界面

                    }catch(Exception ex){
                        Log.e(TAG,"Handler刷新倒计时异常："+ex);
                    }
                    break;
            }
        }
    }
}
