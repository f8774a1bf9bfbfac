/* Stand-in for the Gensee live SDK (not served; a live-streaming service is not rebuilt): events of a watched live session. */
package com.gensee.player;

import com.gensee.card.Card;
import com.gensee.entity.BroadCastMsg;
import com.gensee.entity.LiveInfo;
import com.gensee.entity.MedalPraiseResult;
import com.gensee.entity.PayInfo;
import com.gensee.entity.PingEntity;
import com.gensee.entity.RewardResult;
import com.gensee.routine.UserInfo;

import java.util.List;

public interface OnPlayListener {
    void onJoin(int result);

    void onLeave(int reason);

    void onErr(int code);

    void onReconnecting();

    void onCaching(boolean caching);

    void onAudioLevel(int level);

    void onCameraNotify(int state);

    void onMicNotify(int state);

    void onInvite(int type, boolean open);

    void onPublish(boolean publishing);

    void onScreenStatus(boolean started);

    void onSubject(String subject);

    void onLiveInfo(LiveInfo info);

    void onLiveText(String language, String text);

    void onPublicMsg(BroadCastMsg msg);

    void onRosterTotal(int total);

    void onUserJoin(UserInfo user);

    void onUserLeave(UserInfo user);

    void onUserUpdate(UserInfo user);

    void onGetUserInfo(UserInfo[] users);

    void onVideoBegin();

    void onVideoEnd();

    void onVideoDataNotify();

    void onVideoSize(int width, int height, boolean b);

    void onPageSize(int pos, int width, int height);

    void onPageChanged(int i, int i1, int i2, int i3);

    void onModuleFocus(int module);

    void onDocSwitch(int docType, String docName);

    void onDoubleTeacherStatusChange(int status);

    void onFileShare(int cmd, String name, String url);

    void onFileShareDl(int cmd, String name, String url);

    void onCardPublish(Card card);

    void onCardEnd();

    void onCardResultPublish(int i, int i1, int[] ints, int[] ints1);

    void onCardSubmit(long userId, int[] answers);

    void onVieToAnswerFirstStart(int i, int i1);

    void onVieToAnswerFirstSubmit(long userId, String name);

    void onVieToAnswerFirstEnd();

    void onRollcall(int timeout);

    void onLottery(int cmd, String info);

    void onHongbaoEnable(boolean enable);

    void onRewordEnable(boolean b, boolean b1);

    void onRedBagTip(RewardResult result);

    void onMedalPraise(MedalPraiseResult result);

    void onGotoPay(PayInfo info);

    void onIdcList(List<PingEntity> list);

    void onThirdVote(String url);
}
