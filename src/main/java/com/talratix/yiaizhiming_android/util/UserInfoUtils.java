/*
 * Runs two server checks for the signed-in user and reports the outcome through UserAuthCallBack.
 * One check decides whether the user holds a permission. The other fetches binding-account data
 * for another user's uid. Each check has an activity version and a fragment version that differ
 * only in the host and the error texts. For each, subscribing shows a loading indicator and
 * registers the subscription with the host. The GET request runs on the io scheduler, and the
 * result arrives on the main thread. onNext hides the loading indicator and parses the body into a
 * callback. When there is no user, or the user has no uid, nothing is sent and the callback is
 * never called.
 */
package com.talratix.yiaizhiming_android.util;

import com.google.gson.Gson;
import com.google.gson.JsonObject;
import com.google.gson.JsonParser;
import com.google.gson.JsonSyntaxException;
import com.google.gson.stream.JsonReader;
import com.talratix.yiaizhiming_android.base.BaseActivity;
import com.talratix.yiaizhiming_android.base.BaseFragment;
import com.talratix.yiaizhiming_android.entity.QQWXEntity;
import com.talratix.yiaizhiming_android.entity.UserEntity;
import com.talratix.yiaizhiming_android.ui.user.datamanager.UserManager;
import com.lzy.okgo.OkGo;
import com.lzy.okgo.convert.StringConvert;
import com.lzy.okgo.model.Response;
import com.lzy.okgo.request.GetRequest;
import com.lzy.okrx2.adapter.ObservableResponse;

import io.reactivex.Observable;
import io.reactivex.Observer;
import io.reactivex.android.schedulers.AndroidSchedulers;
import io.reactivex.disposables.Disposable;
import io.reactivex.functions.Consumer;
import io.reactivex.schedulers.Schedulers;

import java.io.StringReader;

public class UserInfoUtils {
    /**
     * isNetworkError is true for transport errors, parse errors and server-reported failures; it
     * is false only for a permission denial or a status of -99 from the binding check.
     */
    public interface UserAuthCallBack {
        void isAuthorized(QQWXEntity qqwxEntity);
        void isDenied(boolean isNetworkError, String message);
    }

    /**
     * auth is the permission key that is checked against the user's grades after a successful
     * response.
     */
    public static void checkUserAuth(final BaseActivity context, final String auth, final UserAuthCallBack callBack) {
        if (UserManager.getUser() != null && UserManager.getUser().getUid() != null) {
            // doOnSubscribe shows the loading indicator before the request starts; onNext or
            // onError hides it again.
            getNetRequestObservable().doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) {
                    context.showLoading("加载中...");
                }
            }).subscribe(new Observer<Response<String>>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    // Registers the subscription with the activity.
                    context.addDisposable(disposable);
                }

                @Override
                public void onNext(Response<String> response) {
                    context.dismissLoading();
                    // Only a JsonSyntaxException from parsing is caught here; it becomes a denial
                    // flagged as a network error.
                    try {
                        parseData(response, auth, callBack);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        callBack.isDenied(true, "数据解析错误");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    context.dismissLoading();
                    // Any request failure is reported as a network denial with a fixed message.
                    callBack.isDenied(true, "网络请求错误");
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Same flow as the activity version, using the fragment's loading indicator and subscription
     * list and different error texts.
     */
    public static void checkUserAuth(final BaseFragment fragment, final String auth, final UserAuthCallBack callBack) {
        if (UserManager.getUser() != null && UserManager.getUser().getUid() != null) {
            getNetRequestObservable().doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) {
                    fragment.showLoading("加载中...");
                }
            }).subscribe(new Observer<Response<String>>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    fragment.addDisposable(disposable);
                }

                @Override
                public void onNext(Response<String> response) {
                    fragment.dismissLoading();
                    try {
                        parseData(response, auth, callBack);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        callBack.isDenied(true, "网络数据解析错误，请稍后再试");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    fragment.dismissLoading();
                    callBack.isDenied(true, "网络错误，请稍后再试");
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * GET for the current user's info, sent with their uid; subscribeOn io and observeOn main, so
     * the observer callbacks can update the UI.
     */
    private static Observable<Response<String>> getNetRequestObservable() {
        return ((Observable<Response<String>>) ((GetRequest) OkGo.get("https://www.app-server.example/public/index.php/v17/User/getUserInfo")
                .params("uid", UserManager.getUser().getUid()))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * Parses the body with a lenient reader. A status of 1 turns "data" into a UserEntity and
     * checks its grades against auth. Otherwise "info" becomes the denial message, or a generic
     * one is used when "info" is absent. For example, {"status":0,"info":"x"} gives isDenied(true,
     * "x").
     */
    private static void parseData(Response<String> response, String auth, UserAuthCallBack callBack) throws JsonSyntaxException {
        JsonReader reader = new JsonReader(new StringReader(response.body()));
        reader.setLenient(true);
        JsonObject jsonObject = new JsonParser().parse(reader).getAsJsonObject();
        if (jsonObject.get("status") != null && jsonObject.get("status").getAsInt() == 1) {
            UserEntity userEntity = new Gson().fromJson(jsonObject.get("data"), UserEntity.class);
            if (userEntity.getGrades().isPermissionAuthorized(auth)) {
                // No account data goes with this check, so the callback receives null.
                callBack.isAuthorized(null);
            } else {
                callBack.isDenied(false, "无权限");
            }
        } else if (jsonObject.get("info") != null) {
            callBack.isDenied(true, jsonObject.get("info").getAsString());
        } else {
            callBack.isDenied(true, "数据解析错误");
        }
    }

    /**
     * Fetches binding-account data for objectUid, using the same loading and subscription steps as
     * checkUserAuth.
     */
    public static void checkQQWXAuth(final BaseActivity context, final String auth, String objectUid, final UserAuthCallBack callBack) {
        if (UserManager.getUser() != null && UserManager.getUser().getUid() != null) {
            getQQWXRequestObservable(objectUid).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) {
                    context.showLoading("加载中...");
                }
            }).subscribe(new Observer<Response<String>>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    context.addDisposable(disposable);
                }

                @Override
                public void onNext(Response<String> response) {
                    context.dismissLoading();
                    try {
                        parseQQWXData(response, auth, callBack);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        callBack.isDenied(true, "数据解析错误");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    context.dismissLoading();
                    callBack.isDenied(true, "网络请求错误");
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * Fragment counterpart of the activity checkQQWXAuth, differing only in the host and the error
     * texts.
     */
    public static void checkQQWXAuth(final BaseFragment fragment, final String auth, String objectUid, final UserAuthCallBack callBack) {
        if (UserManager.getUser() != null && UserManager.getUser().getUid() != null) {
            getQQWXRequestObservable(objectUid).doOnSubscribe(new Consumer<Disposable>() {
                @Override
                public void accept(Disposable disposable) {
                    fragment.showLoading("加载中...");
                }
            }).subscribe(new Observer<Response<String>>() {
                @Override
                public void onSubscribe(Disposable disposable) {
                    fragment.addDisposable(disposable);
                }

                @Override
                public void onNext(Response<String> response) {
                    fragment.dismissLoading();
                    try {
                        parseQQWXData(response, auth, callBack);
                    } catch (JsonSyntaxException e) {
                        e.printStackTrace();
                        callBack.isDenied(true, "网络数据解析错误，请稍后再试");
                    }
                }

                @Override
                public void onError(Throwable e) {
                    fragment.dismissLoading();
                    callBack.isDenied(true, "网络错误，请稍后再试");
                }

                @Override
                public void onComplete() {

                }
            });
        }
    }

    /**
     * GET sent with the current uid, the target objectuid and type 2.
     */
    private static Observable<Response<String>> getQQWXRequestObservable(String objectUid) {
        return ((Observable<Response<String>>) ((GetRequest) ((GetRequest) ((GetRequest) OkGo.get("https://www.app-server.example/public/index.php/v17/User/bindingAccount")
                .params("uid", UserManager.getUser().getUid()))
                .params("objectuid", objectUid))
                .params("type", 2))
                .converter(new StringConvert())
                .adapt(new ObservableResponse<String>()))
                .subscribeOn(Schedulers.io())
                .observeOn(AndroidSchedulers.mainThread());
    }

    /**
     * A status of 1 passes the parsed "data" to isAuthorized. A status of -99 is the only case
     * reported with isNetworkError false. Any other status uses "info" when present, or a generic
     * message otherwise.
     */
    private static void parseQQWXData(Response<String> response, String auth, UserAuthCallBack callBack) throws JsonSyntaxException {
        JsonReader reader = new JsonReader(new StringReader(response.body()));
        reader.setLenient(true);
        JsonObject jsonObject = new JsonParser().parse(reader).getAsJsonObject();
        if (jsonObject.get("status") != null && jsonObject.get("status").getAsInt() == 1) {
            QQWXEntity userEntity = new Gson().fromJson(jsonObject.get("data"), QQWXEntity.class);
            callBack.isAuthorized(userEntity);
        } else if (jsonObject.get("status") != null && jsonObject.get("status").getAsInt() == -99) {
            // The -99 branch reads "info" without checking it first; a missing "info" here throws
            // from the callback path rather than falling through to the generic message.
            callBack.isDenied(false, jsonObject.get("info").getAsString());
        } else if (jsonObject.get("info") != null) {
            callBack.isDenied(true, jsonObject.get("info").getAsString());
        } else {
            callBack.isDenied(true, "数据解析错误");
        }
    }
}
