/*
 * Sends login and registration requests as JSON through one BaseNet and reports results to the
 * view held in mView. Each method serialises a HashMap of string fields with Gson and calls
 * fetchNetData with a listener. On reply the listener either forwards the parsed object to the
 * view or shows the server's message as a Toast, and network errors show a fixed Toast.
 */
package com.bralenor.environmentalprotection.presenter;

import android.content.Context;
import android.widget.Toast;

import com.google.gson.Gson;
import com.bralenor.environmentalprotection.contract.LoginRegisterContract;
import com.bralenor.environmentalprotection.entities.LoginEntities;
import com.bralenor.environmentalprotection.entities.Result;
import com.bralenor.environmentalprotection.listeners.DataListener;
import com.bralenor.environmentalprotection.net.BaseNet;

import java.util.HashMap;

public class LoginRegisterPresenter<T> extends NetBasePresenter<LoginRegisterContract.LoginRegisterView<T>> implements LoginRegisterContract.LoginRegisterPresenter {

    /**
     * Created in the constructor and shared by Login and Register; UnSubscribe releases it through
     * unSubscribe.
     */
    BaseNet Net;
    Context context;

    public LoginRegisterPresenter(Context context, LoginRegisterContract.LoginRegisterView<T> view) {
        Net = new BaseNet(context);
        this.mView = view;
        this.context = context;
    }

    public void UnSubscribe() {
        Net.unSubscribe();
    }

    @Override
    public void Login(String url, String userName, String password, String pushtoken) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("loginname", userName);
        hashMap.put("password", password);
        // Login always sends type "1", whereas Register takes type from its caller.
        hashMap.put("type", "1");
        hashMap.put("pushtoken", pushtoken);
        String s = new Gson().toJson(hashMap);
        // The progress flag is always true here, and a login-specific message is passed to
        // fetchNetData along with it.
        Net.fetchNetData(url, s, new DataListener<String>() {
            @Override
            public void onComplete(String str) {
                LoginEntities login = new Gson().fromJson(str,LoginEntities.class);
                // Login replies are judged by ret rather than status; ret 0 sends the
                // LoginEntities to fetchedData, and any other value toasts msg.
                if (login.getRet() == 0) {
                    ((LoginRegisterContract.LoginRegisterView) mView).fetchedData(login);
                } else {
                    Toast.makeText(context, login.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            // A network failure is told to the user, who can try again.
            @Override
            public void Error(Throwable error, String str) {
                Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }, true, "正在登录...");
    }

    @Override
    public void Register(String url, String userName, String password, String type) {
        HashMap<String, String> hashMap = new HashMap<>();
        hashMap.put("loginname", userName);
        hashMap.put("password", password);
        hashMap.put("type", type);
        String s = new Gson().toJson(hashMap);
        Net.fetchNetData(url, s, new DataListener<String>() {
            @Override
            public void onComplete(String str) {
                Result result = new Gson().fromJson(str, Result.class);
                // On status 0 the view gets the Result first and a success Toast follows; any
                // other status shows only the server's msg.
                if (result.getStatus() == 0) {
                    ((LoginRegisterContract.LoginRegisterView) mView).fetchedData(result);
                    Toast.makeText(context, "注册成功", Toast.LENGTH_SHORT).show();
                } else {
                    Toast.makeText(context, result.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }

            @Override
            public void Error(Throwable error, String str) {
                Toast.makeText(context, "网络异常，请稍后重试", Toast.LENGTH_SHORT).show();
            }
        }, true, "正在注册...");
    }
}
