/*
 * Base for data managers that notify observers by method name. register and unregister edit a
 * synchronized observer list. notifyAllObservers takes a snapshot of that list and uses reflection
 * to call a matching public method on each observer; notifyAllOnMainThread does the same from a
 * post to the main looper. For example, notifyAllObservers("onUserChanged", user) calls each
 * observer's public onUserChanged method that takes one argument.
 */
package com.uu.foundation.common.base.manager;

import android.os.Handler;
import android.os.Looper;

import com.uu.foundation.common.http.HttpCallBack;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.List;

/**
 * 数据管理基类：观察者注册，按方法名通知观察者
 */
public class BaseManager {

    private final List<Object> mObservers = new ArrayList<>();

    /** 主线程 */
    protected Handler handler = new Handler(Looper.getMainLooper());

    public void setup() {
    }

    public synchronized void register(Object observer) {
        // Null observers and observers already registered are ignored, so each observer is
        // notified at most once per call.
        if (observer != null && !mObservers.contains(observer)) {
            mObservers.add(observer);
        }
    }

    public synchronized void unregister(Object observer) {
        mObservers.remove(observer);
    }

    /**
     * 调用每个观察者中名为methodName、参数相符的公开方法，没有该方法的观察者跳过
     */
    protected void notifyAllObservers(String methodName, Object... args) {
        List<Object> observers;
        synchronized (this) {
            // The list is copied under the lock, so observers can register or unregister during a
            // notification without disturbing the loop.
            observers = new ArrayList<>(mObservers);
        }
        for (Object observer : observers) {
            // getMethods lists public methods, including inherited ones. A method is a candidate
            // when its name and parameter count match; argument types are checked only by invoke.
            for (Method method : observer.getClass().getMethods()) {
                if (method.getName().equals(methodName) && method.getParameterTypes().length == args.length) {
                    // After the first successful call on an observer, the loop moves to the next
                    // observer, so other overloads with the same name are skipped.
                    try {
                        method.setAccessible(true);
                        method.invoke(observer, args);
                        break;
                    } catch (IllegalArgumentException e) {
                        // 参数类型不符，找同名的其它方法
                    } catch (Exception e) {
                        // Any other failure, including an exception thrown inside the observer's
                        // method, is printed and ends the search for that observer.
                        e.printStackTrace();
                        break;
                    }
                }
            }
        }
    }

    protected void notifyAllOnMainThread(final String methodName, final Object... args) {
        // Runs on the calling thread's behalf at a later point on the main thread; the args array
        // is captured as it is at the time of the call.
        handler.post(new Runnable() {
            @Override
            public void run() {
                notifyAllObservers(methodName, args);
            }
        });
    }

    public Exception errorTransform(Exception ex) {
        // A throwaway HttpCallBack instance is created just to reuse its errorTransform.
        return new HttpCallBack<Object>() {
            @Override
            public void onResponse(Object response) {
            }
        }.errorTransform(ex);
    }
}
