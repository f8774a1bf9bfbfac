/*
 * Sends talk and circle actions over the https client, each with Config.RAW_API as the first
 * argument. These actions are replying, deleting comments and talks, publishing talks and threads,
 * and praising. It also loads paged talk lists and talk comments. Every chain runs
 * throwExceptionIfError in doOnNext, so an error entry ends the stream. Actions then emit null or
 * the entry itself. The two loaders stamp each item with AuthProvider's current user name, cache
 * the page through a DAO scoped by userId (and by talkId for comments), and emit the server's
 * total count.
 */
package com.nd.enaea.android.account.remote;

import com.nd.enaea.android.api.ApiServices.CircleApi;
import com.nd.enaea.android.commune.data.auth.AuthProvider;
import com.nd.enaea.android.commune.data.base.BaseEntry;
import com.nd.enaea.android.commune.data.base.BaseModelDao;
import com.nd.enaea.android.commune.data.base.Config;
import com.nd.enaea.android.commune.data.exception.EmptyDataException;
import com.nd.enaea.android.commune.data.model.ReplyTalkEntry;
import com.nd.enaea.android.commune.data.model.TalkCommentEntry;
import com.nd.enaea.android.commune.data.model.TalkListEntry;
import com.nd.enaea.android.hermes.frame.loader.query.QueryBuilder;

import java.util.List;

import rx.Observable;
import rx.functions.Action1;
import rx.functions.Func1;

public class TalkRepository extends BaseRepository implements CircleApi {

    @Override
    public Observable<Long> replyTalk(String content, String userName, long talkId, long replyTalkId, String replyType) {

        // The API receives userName before content, the reverse of this method's parameter order.
        return getHttpsApi().replyTalk(Config.RAW_API,userName,content,talkId,replyTalkId,replyType).doOnNext(new Action1<BaseEntry<ReplyTalkEntry>>() {
            @Override
            public void call(BaseEntry<ReplyTalkEntry> baseEntry) {

                baseEntry.throwExceptionIfError();

                // After the generic error check, null data still fails the stream. Code 1 throws
                // with the server message, code 108 throws with the text "108", and any other code
                // throws with no message. For example, code 108 with null data ends the stream
                // with EmptyDataException("108").
                if(baseEntry.getData()==null){
                    if(baseEntry.getCode() == 1){
                        throw new EmptyDataException(baseEntry.getMessage());
                    }else{
                        if(baseEntry.getCode() == 108){
                            throw new EmptyDataException(""+baseEntry.getCode());
                        }
                        throw new EmptyDataException();

                    }
                }

            }
        }).map(new Func1<BaseEntry<ReplyTalkEntry>, Long>() {
            @Override
            public Long call(BaseEntry<ReplyTalkEntry> replyTalkEntryBaseEntry) {
                // Emits the new reply's id, read from the reply map inside the data.
                if(replyTalkEntryBaseEntry.getData()!=null){
                    return replyTalkEntryBaseEntry.getData().getReplyTalkMap().getReplyTalkId();
                }
                return null;
            }
        });

    }

    @Override
    public Observable<Void> deleteTalkComment(long talkId, long commentId) {



        // The deletion type is fixed to "reply". After the error check the map step emits a null
        // Void.
        return getHttpsApi().deleteTalkComment(Config.RAW_API,talkId,commentId,"reply").doOnNext(new Action1<BaseEntry<Void>>() {
            @Override
            public void call(BaseEntry<Void> voidBaseEntry) {
                voidBaseEntry.throwExceptionIfError();
            }
        }).map(new Func1<BaseEntry<Void>, Void>() {
            @Override
            public Void call(BaseEntry<Void> voidBaseEntry) {
                return null;
            }
        });



    }

    @Override
    public Observable<BaseEntry<Void>> replyThread(long circleId, long threadId, String content) {

        return getHttpsApi().classDiscussReplies(Config.RAW_API,circleId,threadId,content).doOnNext(new Action1<BaseEntry<Void>>() {
            @Override
            public void call(BaseEntry<Void> voidBaseEntry) {

                voidBaseEntry.throwExceptionIfError();

                // A Void entry never carries data, so the code decides: code 1, code 108 and other
                // failure codes each lead to a different EmptyDataException message.
                if(voidBaseEntry.getCode()!=0){
                    if(voidBaseEntry.getCode() == 1){
                        throw new EmptyDataException(voidBaseEntry.getMessage());
                    }else{
                        if(voidBaseEntry.getCode() == 108){
                            throw new EmptyDataException(""+voidBaseEntry.getCode());
                        }
                        throw new EmptyDataException();

                    }
                }

            }
        }).map(new Func1<BaseEntry<Void>, BaseEntry<Void>>() {
            // Code 0 passes the check above, and the entry reaches subscribers unchanged.
            @Override
            public BaseEntry<Void> call(BaseEntry<Void> voidBaseEntry) {
                return voidBaseEntry;
            }
        });



    }

    @Override
    public Observable<BaseEntry<Void>> publishTalk(String content) {

        // Only throwExceptionIfError guards this post, with no code check like replyThread's, and
        // the entry is emitted as it is.
        return getHttpsApi().writeTalk(Config.RAW_API,content).doOnNext(new Action1<BaseEntry<Void>>() {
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

    @Override
    public Observable<BaseEntry<Void>> publishThread(long circleId, String title, String content) {

        // Like publishTalk: error check, then the entry unchanged.
        return getHttpsApi().publishThread(Config.RAW_API,circleId,title,content).doOnNext(new Action1<BaseEntry<Void>>() {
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

    @Override
    public Observable<Void> deleteTalk(long talkId) {

        // Deleting a talk follows deleteTalkComment: an error check, then a null Void.
        return getHttpsApi().deleteTalk(Config.RAW_API, talkId).doOnNext(new Action1<BaseEntry<Void>>() {
            @Override
            public void call(BaseEntry<Void> talkEntryBaseEntry) {
                talkEntryBaseEntry.throwExceptionIfError();
            }
        }).map(new Func1<BaseEntry<Void>, Void>() {
            @Override
            public Void call(BaseEntry<Void> voidBaseEntry) {
                return null;
            }
        });



    }

    @Override
    public Observable<Integer> loadTalks(final int start, final int limit) {
        // start is a row offset, 0 for the first page. If the data block is null,
        // EmptyDataException is thrown before anything is cached.
        return getHttpsApi().getTalkList(Config.RAW_API,start,limit).doOnNext(new Action1<BaseEntry<TalkListEntry>>() {
            @Override
            public void call(BaseEntry<TalkListEntry> baseEntry) {
               baseEntry.throwExceptionIfError();

               /*保存到本地*/
                if(baseEntry.getData()==null){
                    throw new EmptyDataException();
                }
                // The items are reached through the talk list map and then the talk list. Each one
                // is stamped with the current user name so the saved rows match the userId
                // selection below.
                final List<TalkListEntry.TalkItem> list = baseEntry.getData().getTalkListMap().getTalkList().getTalkItemList();
                for(TalkListEntry.TalkItem item:list){
                    //保存每个UserIdItem的id
                    item.setUserId(AuthProvider.INSTANCE.getUserName());
                }

                //搜索
                QueryBuilder queryBuilder = new QueryBuilder().whereString("userId", AuthProvider.INSTANCE.getUserName());

                // The DAO is scoped to the current user's rows, so cached talks are kept per user.
                BaseModelDao<TalkListEntry.TalkItem> dao = new BaseModelDao<>(TalkListEntry.TalkItem.class, queryBuilder.getSelection(), queryBuilder.getSelectionArgs());

                // The first page (start 0) is saved with no window. Other pages pass limit and
                // start as the window; for example, start 40 with limit 20 passes 20 and 40.
                if (0 == start) {
                    dao.updateList(list);
                } else {
                    dao.updateList(list, limit, start );
                }

            }
        }).map(new Func1<BaseEntry<TalkListEntry>, Integer>() {
            @Override
            public Integer call(BaseEntry<TalkListEntry> baseEntry) {
               // Emits the total count from the talk list map, after the page has been cached.
               return  baseEntry.getData().getTalkListMap().getTotalCount();
            }
        });
    }

    @Override
    public Observable<Void> praiseTalk(long talkId) {

        // Praising only checks the entry for errors and then emits a null Void.
        return getHttpsApi().praiseTalk(Config.RAW_API,talkId).doOnNext(new Action1<BaseEntry<Void>>() {
            @Override
            public void call(BaseEntry<Void> voidBaseEntry) {
                voidBaseEntry.throwExceptionIfError();

                voidBaseEntry.getCode();

            }
        }).map(new Func1<BaseEntry<Void>, Void>() {
            @Override
            public Void call(BaseEntry<Void> voidBaseEntry) {


                return null;
            }
        });


    }

    @Override
    public Observable<Integer> loadTalkComments(final long talkId, final int start, final int limit) {

        // Comments are cached per user and per talk.
        return getHttpsApi().getTalkDetail(Config.RAW_API,talkId,start,limit).doOnNext(new Action1<BaseEntry<TalkCommentEntry>>() {
            @Override
            public void call(BaseEntry<TalkCommentEntry> baseEntry) {

                baseEntry.throwExceptionIfError();

               /*保存到本地*/
                if(baseEntry.getData()==null){
                    throw new EmptyDataException();


                }
                // The comments are reached through the comment map and then the comment list. Each
                // one is stamped with the current user name, as in loadTalks.
                final List<TalkCommentEntry.TalkComment> list = baseEntry.getData().getTalkCommentMap().getTalkCommentList().getTalkComments();
                for(TalkCommentEntry.TalkComment item:list){
                    //保存每个UserIdItem的id
                    item.setUserId(AuthProvider.INSTANCE.getUserName());
                }

                //搜索
                QueryBuilder queryBuilder = new QueryBuilder().whereString("userId", AuthProvider.INSTANCE.getUserName()).whereLong("talkId",talkId);

                BaseModelDao<TalkCommentEntry.TalkComment> dao = new BaseModelDao<>(TalkCommentEntry.TalkComment.class, queryBuilder.getSelection(), queryBuilder.getSelectionArgs());

                // Same paging as loadTalks: start is the offset and limit the window size.
                if (0 == start) {
                    dao.updateList(list);
                } else {
                    // For example, start 20 with limit 10 passes 10 and 20.
                    dao.updateList(list, limit, start );
                }

            }
        }).map(new Func1<BaseEntry<TalkCommentEntry>, Integer>() {
            @Override
            public Integer call(BaseEntry<TalkCommentEntry> baseEntry) {
                // Emits the total comment count from the comment map, after the page has been
                // cached.
                return baseEntry.getData().getTalkCommentMap().getTotalCount();
            }
        });


    }


}
