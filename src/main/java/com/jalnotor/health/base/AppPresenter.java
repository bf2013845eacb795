/*
 * Declares the request operations a presenter in this app must offer, each as an abstract void
 * method whose first argument is a tag. Since none of them returns a value, callers receive
 * results elsewhere. AppImpl implements every one by starting a network call. The view type V is
 * bounded by IBaseLoadView and passed up to BasePresenter.
 */
package com.jalnotor.health.base;

import com.amap.api.maps.model.LatLng;
import com.obridor.baselib.common.bean.UserBean;
import com.obridor.baselib.mvp.presenter.impl.BasePresenter;
import com.obridor.baselib.mvp.view.IBaseLoadView;

/**
 * Adding an abstract method here forces AppImpl, and any other subclass, to implement it before
 * the code compiles.
 */
public abstract class AppPresenter<V extends IBaseLoadView> extends BasePresenter<V> {


    public abstract void login(int tag, String account, String code);

    public abstract void getCode(int tag, String account);

    public abstract void getHomeData(int tag,int page);

    public abstract void getUserInfo(int tag,int userId);

    public abstract void getTopicList(int tag);

    public abstract void updateAvatar(int tag,String path);

    public abstract void createTeam(int tag,String name);

    public abstract void getHistoryStep(int tag,String startTime);

    public abstract void updateYestodayStep(int tag,int step);

    public abstract void getAppointDetail(int tag,int appointId);

    public abstract void applyAppoint(int tag,int appointId);

    public abstract void getMsgList(int tag);

    public abstract void dealApply(int tag,int applyId,int agree);

    public abstract void getMyAppointList(int tag,int page,int type,int uid);

    public abstract void getComments(int tag,int appointId);

    /**
     * The text argument is named comment here but content in AppImpl. Only its third position
     * matters to callers.
     */
    public abstract void sendComment(int tag,int appointId,String comment);

    public abstract void getAppointNow(int tag);

    public abstract void getCalling(int tag);

    public abstract void toCall(int tag,int appointId);

    public abstract void getVoiceToken(int tag,int appointId);

    public abstract void getCallInfo(int tag,int appointId);

    public abstract void cancelCall(int tag,int appointId);

    public abstract void operateCall(int tag,int appointId,int operation);

    public abstract void finishCall(int tag);

    public abstract void getTeams(int tag,int uid);

    public abstract void getTeamDetail(int tag,int teamId);

    public abstract void applyTeam(int tag,int teamId);

    public abstract void dealTeam(int tag,int requestId,int agree);

    /**
     * memberId, like userId in quitTeam, comes before teamId. All are int, so a swapped call still
     * compiles.
     */
    public abstract void removeTeam(int tag,int memberId,int teamId);

    public abstract void quitTeam(int tag,int userId,int teamId);

    public abstract void getLocationName(int tag,LatLng latLng);

    public abstract void getMsgUnCount(int tag);

    public abstract void readAll(int tag);

    public abstract void getTeamMemberRanking(int tag,int teamId);

    public abstract void getTeamRanking(int tag,int teamId);

    public abstract void updateUserInfo(int tag,UserBean user);

    public abstract void getAllTeamRank(int tag);

    public abstract void remarkTeamMember(int tag,int teamId,int userId,String name);

    public abstract void delAppoint(int tag,int appointId);

    public abstract void updateShare(int tag,String path,int type,int targetId);

    public abstract void getShareInfo(int tag,int shareId);

    public abstract void delTeam(int tag,int teamId);

    public abstract void annul(int tag);

    public abstract void attentionTo(int tag,int userId);

    public abstract void cancelAttention(int tag,int userId);

    public abstract void getAttentionList(int tag,int page);

    public abstract void getAttentionCount(int tag,int userId);

    public abstract void isAttention(int tag,int userId);

    public abstract void updateApp(int tag,int step);

    /**
     * personCount is a String while topicId is an int. updateAppoint below takes the same list
     * with the record id inserted after tag.
     */
    public abstract void addAppoint(int tag, int type, String startTime, String endTime, int topicId, String personCount, String address, String localUrl);

    public abstract void updateAppoint(int tag,int id,int type, String startTime, String endTime, int topicId, String personCount, String address, String localUrl);

    /**
     * updateSteps, updateYestodayStep and updateApp each take a single int step count, but AppImpl
     * sends each to a different AppCallManage method.
     */
    public abstract void updateSteps(int tag,int step);

    public abstract void getStepList(int tag,int page);

    public abstract void getAudios(int tag);

}
