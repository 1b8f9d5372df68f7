package com.garlatro.utils;

import android.annotation.SuppressLint;
import android.content.Context;
import android.os.Handler;
import android.os.Looper;
import android.support.annotation.IntDef;

import java.lang.annotation.Retention;
import java.lang.annotation.RetentionPolicy;

public class Toast {
    public static final int LENGTH_SHORT = android.widget.Toast.LENGTH_SHORT;
    public static final int LENGTH_LONG = android.widget.Toast.LENGTH_LONG;
    @IntDef({LENGTH_SHORT, LENGTH_LONG})
    @Retention(RetentionPolicy.SOURCE)
    private @interface Duration{}
    private static android.widget.Toast m_toast;
    private static Handler m_handler = new Handler(Looper.getMainLooper());
    private static Runnable m_runnable = new Runnable() {
        @Override
        public void run() {
            m_toast.cancel();
        }
    };
    private Context context;
    private String text;
    private int duration;

    private Toast(Context context,String text,int duration){
        this.context = context;
        this.text = text;
        this.duration = duration;
    }
    private Toast(){

    }

    public static Toast makeText(Context context, int resId, @Duration int duration){
        return makeText(context, context.getResources().getString(resId), duration);
    }

    @SuppressLint("ShowToast")
    public static Toast makeText(Context context, CharSequence text, @Duration int duration){
        // Creating a toast needs a looping Looper on the calling thread. On threads that have none
        // the toast is made and shown by show() on the main thread.
        if(Looper.myLooper()==null){
            return new Toast(context, text.toString(), duration);
        }
        // Every call shares one toast. After the first call only the text is replaced; a later
        // context and duration are not applied.
        if(m_toast!=null){
            m_toast.setText(text);
        }else {
            m_toast = android.widget.Toast.makeText(context,text,duration);
        }
        // The returned object holds no state of its own. show and cancel act on the shared toast.
        return new Toast();
    }

    public void show(){
        if(context!=null){
            m_handler.post(() -> makeText(context, text, duration).show());
            return;
        }
        m_toast.show();
    }

    public void cancel(){
        m_toast.cancel();
    }
}
