/*
 * Submits an exam over the https client and emits the server's entry. The error check runs in
 * doOnNext, so a failing entry ends the stream with its exception. The map step passes a good
 * entry through unchanged.
 */
package com.nd.enaea.android.account.remote;

import com.nd.enaea.android.api.ApiServices.SubmitApi;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.base.Config;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

/**
 * Sends the exam submission over https. The answers go to the client as an untyped Object.
 */
public class ExamRepository extends BaseRepository implements SubmitApi {



    @Override
    public Observable<BaseEntry<Void>> submitExam(String takeExamId, long circleId, String autoSubmit, Object examQuestions) {

        // Config.RAW_API is passed first, ahead of the exam arguments, as in the calls of
        // TalkRepository.
        return getHttpsApi().submitExam(Config.RAW_API,takeExamId,circleId,autoSubmit,examQuestions).doOnNext(new Action1<BaseEntry<Void>>() {
            @Override
            public void call(BaseEntry<Void> voidBaseEntry) {
                voidBaseEntry.throwExceptionIfError();
            }
        }).map(new Func1<BaseEntry<Void>, BaseEntry<Void>>() {
            @Override
            public BaseEntry<Void> call(BaseEntry<Void> voidBaseEntry) {
                return voidBaseEntry;
            }
        });


    }
}
