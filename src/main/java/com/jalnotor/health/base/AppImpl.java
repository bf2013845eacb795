/*
 * Implements the app's presenter by turning each request method into one network call. Each method
 * asks AppCallManage for the call that matches it, wraps that call in a fresh BeanNetUnit, starts
 * it with the caller's tag and the shared listener, and stores the unit in a field. cancelBiz
 * later hands whichever unit was stored last to the inherited cancelRequest. No method returns a
 * result; responses arrive only in the listener given to the constructor, told apart by tag.
 */
package com.jalnotor.health.base;

import com.amap.api.maps.model.LatLng;
import com.obridor.baselib.common.base.net.netunti.BeanNetUnit;
import com.obridor.baselib.common.bean.UserBean;
import com.obridor.baselib.mvp.view.IBaseLoadView;
import com.obridor.baselib.net.netlisenter.NetBeanListener;

/**
 * Forwards every presenter call to a Retrofit call built by AppCallManage. Every
 * request reports to the one listener given at construction, and tag is passed along with it.
 */
public class AppImpl extends AppPresenter<IBaseLoadView> {

    /**
     * Only the constructor sets this field. It is package-private and not final, so code in the
     * same package could replace it, and requests started after that would report to the new
     * listener.
     */
    NetBeanListener listener;
    /**
     * Keeps only the unit of the latest request, because each request method overwrites it. After
     * login followed by getCode, for example, only the getCode unit is still referenced here. The
     * field is null until the first request method runs, and its raw type drops the generic
     * argument of new BeanNetUnit<>().
     */
    BeanNetUnit unit;

    /**
     * Starts no request; it only records the listener that every later request will report to.
     */
    public AppImpl(NetBeanListener listener) {
        this.listener = listener;
    }

    @Override
    public void cancelBiz() {
        // Reaches only the unit stored by the most recent request method, so an earlier request
        // whose unit was overwritten is not cancelled through this. If it is called before any
        // request, it passes null.
        cancelRequest(unit);
    }

    /**
     * The three-argument request overload is used here and in most other methods. The methods that
     * pass false use the four-argument overload instead.
     */
    @Override
    public void login(int tag, String account, String code) {
        // Account and code reach AppCallManage.login in that order. The returned call is set on a
        // new unit and started at once, and the unit is kept for cancelBiz.
        unit = new BeanNetUnit<>().setCall(AppCallManage.login(account, code)).request(tag, listener);
    }

    @Override
    public void getCode(int tag, String account) {
        // Login and getCode report to the same listener, so giving them different tags is what
        // lets the listener tell the code reply from the login reply.
        unit = new BeanNetUnit<>().setCall(AppCallManage.getCode(account)).request(tag, listener);
    }

    @Override
    public void getHomeData(int tag, int page) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.getHomeData(page)).request(tag, false, listener);
    }

    @Override
    public void getUserInfo(int tag, int userId) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.getUserInfo(userId)).request(tag, false, listener);
    }

    @Override
    public void getTopicList(int tag) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.getTopicList()).request(tag, listener);
    }

    @Override
    public void updateAvatar(int tag, String path) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.updateAvatar(path)).request(tag, listener);
    }

    @Override
    public void createTeam(int tag, String name) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.createTeam(name)).request(tag, listener);
    }

    @Override
    public void getHistoryStep(int tag, String startTime) {
        // The start time string goes as is to AppCallManage.getHistorySteps, whose name is plural
        // unlike this method's. No format check happens here, so the string must already match
        // whatever that method expects.
        unit = new BeanNetUnit<>().setCall(AppCallManage.getHistorySteps(startTime)).request(tag, listener);
    }

    @Override
    public void updateYestodayStep(int tag, int step) {
        // Forwards the step count unchanged to AppCallManage.updateYestodaySteps. No range check
        // is done here, so a zero or negative count reaches that method as given.
        unit = new BeanNetUnit<>().setCall(AppCallManage.updateYestodaySteps(step)).request(tag, false, listener);
    }

    @Override
    public void getAppointDetail(int tag, int appointId) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.getAppointDetail(appointId)).request(tag, listener);
    }

    @Override
    public void applyAppoint(int tag, int appointId) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.applyAppoint(appointId)).request(tag, listener);
    }

    @Override
    public void getMsgList(int tag) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.getMsgList()).request(tag, false, listener);
    }

    @Override
    public void dealApply(int tag, int applyId, int agree) {
        // applyId and agree are forwarded in that order. This method does not interpret the agree
        // value; it passes the int through untouched.
        unit = new BeanNetUnit<>().setCall(AppCallManage.dealApply(applyId, agree)).request(tag, listener);
    }

    @Override
    public void getMyAppointList(int tag, int page, int type, int uid) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.getMyAppointList(page, type, uid)).request(tag, listener);
    }

    @Override
    public void getComments(int tag, int appointId) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.getComments(appointId)).request(tag, listener);
    }

    @Override
    public void sendComment(int tag, int appointId, String content) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.sendComment(appointId, content)).request(tag, listener);
    }

    @Override
    public void getAppointNow(int tag) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.getAppointNow()).request(tag, listener);
    }

    @Override
    public void getCalling(int tag) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.getCalling()).request(tag, false, listener);
    }

    @Override
    public void toCall(int tag, int appointId) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.toCall(appointId)).request(tag, listener);
    }

    @Override
    public void getVoiceToken(int tag, int appointId) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.getVoiceToken(appointId)).request(tag, false, listener);
    }

    @Override
    public void getCallInfo(int tag, int appointId) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.getCallInfo(appointId)).request(tag, false, listener);
    }

    @Override
    public void cancelCall(int tag, int appointId) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.cancelCall(appointId)).request(tag, listener);
    }

    @Override
    public void operateCall(int tag, int appointId, int operation) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.operateCall(appointId, operation)).request(tag, listener);

    }

    @Override
    public void finishCall(int tag) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.finishCall()).request(tag, listener);
    }

    @Override
    public void getTeams(int tag, int uid) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.getTeams(uid)).request(tag, false, listener);
    }

    @Override
    public void getTeamDetail(int tag, int teamId) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.getTeamDetail(teamId)).request(tag, false, listener);
    }

    @Override
    public void applyTeam(int tag, int teamId) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.applyTeam(teamId)).request(tag, listener);
    }

    @Override
    public void dealTeam(int tag, int requestId, int agree) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.dealTeam(requestId, agree)).request(tag, listener);
    }

    @Override
    public void removeTeam(int tag, int memberId, int teamId) {
        // memberId comes before teamId here, as userId does in quitTeam below. All of these are
        // int, so a call with the two ids swapped still compiles but targets the wrong member and
        // team.
        unit = new BeanNetUnit<>().setCall(AppCallManage.removeTeam(memberId, teamId)).request(tag, listener);
    }

    @Override
    public void quitTeam(int tag, int userId, int teamId) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.quitTeam(userId, teamId)).request(tag, listener);
    }

    @Override
    public void getLocationName(int tag, LatLng latLng) {
        // Hands the LatLng object on to AppCallManage.getLocation, whose name differs from this
        // method's.
        unit = new BeanNetUnit<>().setCall(AppCallManage.getLocation(latLng)).request(tag, listener);
    }

    @Override
    public void getMsgUnCount(int tag) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.getMsgUnCount()).request(tag, false, listener);
    }

    @Override
    public void readAll(int tag) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.readAll()).request(tag, false, listener);
    }

    @Override
    public void getTeamMemberRanking(int tag, int teamId) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.getTeamMemberRanking(teamId)).request(tag, listener);
    }

    @Override
    public void getTeamRanking(int tag, int teamId) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.getTeamRanking(teamId)).request(tag, listener);
    }

    @Override
    public void updateUserInfo(int tag, UserBean user) {
        // Passes the whole UserBean on. Which of its fields end up in the request is decided by
        // AppCallManage.updateUserInfo, not here.
        unit = new BeanNetUnit<>().setCall(AppCallManage.updateUserInfo(user)).request(tag, listener);
    }

    @Override
    public void getAllTeamRank(int tag) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.getAllTeamRank()).request(tag, listener);
    }

    @Override
    public void remarkTeamMember(int tag, int teamId, int userId, String name) {
        // teamId, userId and name keep their order. As with removeTeam, the two int ids could be
        // swapped without a compile error.
        unit = new BeanNetUnit<>().setCall(AppCallManage.remarkTeamMember(teamId, userId, name)).request(tag, listener);
    }

    @Override
    public void delAppoint(int tag, int appointId) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.delAppoint(appointId)).request(tag, listener);
    }

    @Override
    public void updateShare(int tag, String path, int type, int targetId) {
        // path, type and targetId keep their order. The path string is not checked here, so an
        // empty path reaches AppCallManage.updateShare unchanged.
        unit = new BeanNetUnit<>().setCall(AppCallManage.updateShare(path, type, targetId)).request(tag, listener);
    }

    @Override
    public void getShareInfo(int tag, int shareId) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.getShareInfo(shareId)).request(tag, false, listener);
    }

    @Override
    public void delTeam(int tag, int teamId) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.delTeam(teamId)).request(tag, listener);
    }

    @Override
    public void annul(int tag) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.annul()).request(tag, listener);
    }

    @Override
    public void attentionTo(int tag, int userId) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.attentionTo(userId)).request(tag, listener);
    }

    @Override
    public void cancelAttention(int tag, int userId) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.cancelAttention(userId)).request(tag, listener);
    }

    @Override
    public void getAttentionList(int tag, int page) {
        // Forwards to AppCallManage.attentionList rather than to a method named like this one, and
        // passes the page unchanged.
        unit = new BeanNetUnit<>().setCall(AppCallManage.attentionList(page)).request(tag, listener);
    }

    @Override
    public void getAttentionCount(int tag, int userId) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.getAttentionCount(userId)).request(tag, listener);
    }

    @Override
    public void isAttention(int tag, int userId) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.isAttention(userId)).request(tag, listener);
    }

    @Override
    public void updateApp(int tag, int step) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.updateApp(step)).request(tag, false, listener);
    }

    @Override
    public void addAppoint(int tag, int type, String startTime, String endTime, int topicId, String personCount, String address, String localUrl) {
        // All seven appointment fields go to AppCallManage.addAppoint in the order received. Note
        // that personCount is a String while topicId is an int.
        unit = new BeanNetUnit<>().setCall(AppCallManage.addAppoint(type, startTime, endTime, topicId, personCount, address, localUrl)).request(tag, listener);
    }

    @Override
    public void updateAppoint(int tag, int id, int type, String startTime, String endTime, int topicId, String personCount, String address, String localUrl) {
        // Uses the same argument order as addAppoint, with the appointment id placed first. Keep
        // both methods in step when a field is added.
        unit = new BeanNetUnit<>().setCall(AppCallManage.updateAppoint(id, type, startTime, endTime, topicId, personCount, address, localUrl)).request(tag, listener);
    }

    @Override
    public void updateSteps(int tag, int steps) {
        // Sends through the overload with false, as updateYestodayStep does. updateApp also takes
        // a single step count but calls AppCallManage.updateApp instead.
        unit = new BeanNetUnit<>().setCall(AppCallManage.updateSteps(steps)).request(tag, false, listener);
    }

    @Override
    public void getStepList(int tag, int page) {
        unit = new BeanNetUnit<>().setCall(AppCallManage.getStepList(page)).request(tag, false, listener);
    }

    @Override
    public void getAudios(int tag) {
        // Takes no input besides the tag. As with every method here, the result reaches the
        // listener, not the caller.
        unit = new BeanNetUnit<>().setCall(AppCallManage.getAudios()).request(tag, false, listener);
    }
}
