/* Stand-in for the Gensee live SDK (not served; a live-streaming service is not rebuilt): room events. */
package com.gensee.callback;

import android.content.Context;

import com.gensee.common.ServiceType;
import com.gensee.entity.LiveInfo;
import com.gensee.routine.GSCountDownInfo;
import com.gensee.routine.GSResponderInfo;
import com.gensee.routine.LayoutInfo;
import com.gensee.routine.State;
import com.gensee.routine.UserInfo;

import java.util.Map;

public interface IRoomCallBack {
    void onInit(boolean success);

    void onJoin(boolean success);

    void onErr(int code);

    ServiceType getServiceType();

    Context onGetContext();

    void OnUpgradeNotify(String url);

    void onChatMode(int mode);

    void onFreeMode(boolean free);

    void onLayoutSync(LayoutInfo layout);

    void onLessonTimerPaused(boolean paused);

    void onLessonTimerStart(long time);

    void onLiveInfo(LiveInfo info);

    void onLottery(byte cmd, String info);

    void onNetworkBandwidth(int up, int down);

    void onNetworkReport(byte level);

    void onRandomSelect(byte cmd, String info);

    void onRoomBroadcastCmd(Map cmd);

    void onRoomBroadcastMsg(String msg);

    void onRoomClassAlarm(int alarm);

    void onRoomCountDown(GSCountDownInfo info);

    void onRoomData(String key, long value);

    void onRoomData(String key, String value);

    void onRoomHanddown(long userId);

    void onRoomHandup(long userId, String data);

    void onRoomJoin(int result, UserInfo self, boolean b);

    void onRoomLeave(int reason);

    void onRoomLock(boolean locked);

    void onRoomNavigate(String url);

    void onRoomPhoneCallingStatus(String phone, int status, int reason);

    void onRoomPhoneServiceStatus(boolean available);

    void onRoomPresentorChanged(long userId);

    void onRoomPublish(State state);

    void onRoomReconnecting();

    void onRoomRecord(State state);

    void onRoomResponsderInfo(GSResponderInfo info);

    void onRoomRollcall(int timeout);

    void onRoomRollcallAck(long userId);

    void onRoomUserJoin(UserInfo user);

    void onRoomUserLeave(UserInfo user);

    void onRoomUserUpdate(UserInfo user);

    void onRoomWebLayoutChange(int layout);

    int onSettingQuery(String key, int defValue);

    String onSettingQuery(String key);

    void onSettingSet(String key, int value);

    void onSettingSet(String key, String value);
}
