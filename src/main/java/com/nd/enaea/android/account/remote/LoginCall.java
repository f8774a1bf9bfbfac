/*
 * Turns a password login into a subscription action for an RxJava Observable. Each subscription
 * logs the endpoint, username and token, then starts the asynchronous userLogins request on the
 * repository's HTTPS API. The LoginCallback it passes delivers the result or the error to that
 * subscriber.
 */
package com.nd.enaea.android.account.remote;

import com.nd.enaea.android.tracking.log.Logger;
import com.nd.enaea.android.commune.data.base.Config;
import com.nd.enaea.android.commune.data.model.LoginResults;

import rx.Observable;
import rx.Subscriber;

class LoginCall implements Observable.OnSubscribe<LoginResults> {

    final RemoteAccountRepository repository;
    final String username;
    final String password;
    final String token;

    LoginCall(RemoteAccountRepository repository, String username, String password, String token) {
        this.repository = repository;
        this.username = username;
        this.password = password;
        this.token = token;
    }

    @Override
    public void call(final Subscriber<? super LoginResults> subscriber) {


        Logger.e("TAG","登录接口: "+Config.PASSPORT_API);
        Logger.e("TAG","登陆用户名: "+username);
        Logger.e("TAG","密码M5: ***");
        Logger.e("TAG","token: "+token);
        // The request is sent again on every subscription, and call returns at once; the
        // subscriber is signalled only later, from LoginCallback.
        repository.getHttpsApi().userLogins(Config.PASSPORT_API, username, password, token, new LoginCallback(this,subscriber));

    }
}
