/*
 * Builds the request parameters for each backend endpoint and hands them to one shared Retrofit
 * service proxy. It returns the resulting `Call` objects without executing them, so callers must
 * enqueue or execute them. Most methods read the current login user from `UserManager` on each
 * call and add its id. Parameters are packed in one of three ways: a plain string or object map
 * passed straight to the service, a map turned into a JSON body by `AppUtils`, or multipart parts
 * with an optional PNG-typed file. Many methods return null when no user is logged in, so every
 * caller has to null-check the result. `getLocation` goes through a service built for a separate
 * base URL instead of the shared proxy.
 */
package com.jalnotor.health.base;

import android.text.TextUtils;
import android.util.Log;

import com.amap.api.maps.model.LatLng;
import com.obridor.baselib.common.base.net.manager.HttpManager;
import com.obridor.baselib.common.bean.UserBean;
import com.obridor.baselib.common.utils.AppUtils;
import com.obridor.baselib.common.utils.UserManager;
import com.obridor.baselib.utils.PreferenceUtil;

import java.io.File;
import java.util.Map;
import java.util.TreeMap;

import okhttp3.MediaType;
import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;

/**
 * All methods are static and stateless apart from the shared proxy below. The login user is looked
 * up again on every call, so a login or logout takes effect on the next request built.
 */
public class AppCallManage {
    /**
     * Created once, when the class is first loaded, from the `HttpManager` singleton's default
     * configuration. Every method except `getLocation` sends through this one proxy.
     */
    private static AppService appService = HttpManager.getInstance().req(AppService.class);

    // 登录
    public static Call login(String phone, String code) {
        // A `TreeMap` keeps its keys in ascending order, so whatever iterates this map sees "code"
        // before "phone". The same holds for every map in this class. The pair is then converted
        // by `AppUtils` into a JSON request body.
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("code", code);
        requestMap.put("phone", phone);
        return appService.login(AppUtils.convertToRequestMapToJsonBody(requestMap));
    }

    // 获取验证码
    public static Call getCode(String phone) {
        // Only the phone number is sent. No login user is needed, so this method always returns a
        // `Call`.
        Map<String, String> requestMap = new TreeMap<>();
        requestMap.put("phone", phone);
        return appService.sendCode(
                AppUtils.convertToRequestMapToJsonBody(requestMap));
    }

    // 首页数据
    public static Call getHomeData(int pageIndex){
        // When nobody is logged in, `user_id` is simply left out and the request is still built,
        // unlike the methods further down that return null.
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        Map<String, String> requestMap = new TreeMap<>();
        if(loginUser != null) {
            requestMap.put("user_id", loginUser.getId() + "");
        }
        requestMap.put("page", pageIndex + "");
        // Page size is fixed at 20. For example, `getHomeData(3)` sends page="3" and
        // page_size="20".
        requestMap.put("page_size", "20");
        return appService.getHomeData(requestMap);
    }

    // 用户主页数据
    public static Call getUserInfo(int uid){
        Map<String, String> requestMap = new TreeMap<>();
        // The given uid goes out as `user_id`. The login user is not consulted, so any user's page
        // can be requested.
        requestMap.put("user_id", uid + "");
        return appService.getUserInfo(requestMap);
    }

    public static Call getTopicList(){
        // Takes no parameters and needs no login user.
        return appService.getTopicList();
    }

    public static Call addAppoint(int type, String startTime, String endTime, int topicId, String personCount, String address, String localUrl){
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        // Multipart text fields: each value is wrapped into a `RequestBody` by `AppUtils`, keyed
        // by its form field name.
        Map<String, RequestBody> requestMap = new TreeMap<>();
        if(loginUser!= null)
            requestMap.put("user_id", AppUtils.convertToRequestMapToStringBody(loginUser.getId() + ""));
        requestMap.put("appoint_type", AppUtils.convertToRequestMapToStringBody(type + ""));
        requestMap.put("time", AppUtils.convertToRequestMapToStringBody(startTime));
        requestMap.put("end_time", AppUtils.convertToRequestMapToStringBody(endTime));
        requestMap.put("topic_id", AppUtils.convertToRequestMapToStringBody(topicId + ""));
        requestMap.put("person_count", AppUtils.convertToRequestMapToStringBody(personCount));
        // `TextUtils.isEmpty` is true for both null and "", so in either case the `address` field
        // is left out entirely.
        if(!TextUtils.isEmpty(address))
            requestMap.put("address", AppUtils.convertToRequestMapToStringBody(address));
        MultipartBody.Part body = null;
        // With no local image path, `body` stays null and is passed to the service as null.
        // Otherwise the file becomes a part named `url_route_img`.
        if(!TextUtils.isEmpty(localUrl)) {
            File file = new File(localUrl);
            // The media type is always `image/png`, whatever the file's real format. okhttp reads
            // the file only when the request body is written, so a missing file shows up when the
            // call runs, not here.
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
            body = MultipartBody.Part.createFormData("url_route_img", file.getName(), fileBody);
        }
        return appService.addAppoint(requestMap, body);
    }

    public static Call updateAppoint(int appointId, int type, String startTime, String endTime, int topicId, String personCount, String address, String imageLocalUrl){
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        Map<String, RequestBody> requestMap = new TreeMap<>();
        // Same fields and image handling as `addAppoint`, plus the `id` of the appointment being
        // edited. The field names must stay in line with `addAppoint`.
        requestMap.put("id", AppUtils.convertToRequestMapToStringBody(appointId + ""));
        if(loginUser != null) {
            requestMap.put("user_id", AppUtils.convertToRequestMapToStringBody(loginUser.getId() + ""));
        }
        requestMap.put("appoint_type", AppUtils.convertToRequestMapToStringBody(type + ""));
        requestMap.put("time", AppUtils.convertToRequestMapToStringBody(startTime));
        requestMap.put("end_time", AppUtils.convertToRequestMapToStringBody(endTime));
        requestMap.put("topic_id", AppUtils.convertToRequestMapToStringBody(topicId + ""));
        requestMap.put("person_count", AppUtils.convertToRequestMapToStringBody(personCount));
        if(!TextUtils.isEmpty(address))
            requestMap.put("address", AppUtils.convertToRequestMapToStringBody(address));
        MultipartBody.Part body = null;
        // The replacement image uses the same `url_route_img` part name. If no path is given, no
        // new image part is sent.
        if(!TextUtils.isEmpty(imageLocalUrl)) {
            File file = new File(imageLocalUrl);
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
            body = MultipartBody.Part.createFormData("url_route_img", file.getName(), fileBody);
        }
        return appService.updateAppoint(requestMap, body);
    }

    public static Call updateAvatar(String filePath){
        MultipartBody.Part avatarBody = null;
        if(!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
            // The avatar goes in a part named `file`, which differs from the appointment image
            // part name.
            avatarBody = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        }
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        // If no user is logged in, this map is empty, but the request is still built with just the
        // file part.
        Map<String, RequestBody> requestMap = new TreeMap<>();
        if(loginUser != null){
            requestMap.put("user_id", AppUtils.convertToRequestMapToStringBody(String.valueOf(loginUser.getId())));
        }
        return appService.updateAvatar(avatarBody, requestMap);
    }

    public static Call updateShare(String filePath, int type, int projectId){
        MultipartBody.Part body = null;
        // The share image uses the same `file` part name and the same PNG media type as the avatar
        // upload.
        if(!TextUtils.isEmpty(filePath)) {
            File file = new File(filePath);
            RequestBody fileBody = RequestBody.create(MediaType.parse("image/png"), file);
            body = MultipartBody.Part.createFormData("file", file.getName(), fileBody);
        }
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        Map<String, RequestBody> requestMap = new TreeMap<>();
        // `project_type` and `project_id` are added only together with `user_id`. A logged-out
        // call therefore sends an empty field map, not just a map without the user.
        if(loginUser != null){
            requestMap.put("user_id", AppUtils.convertToRequestMapToStringBody(String.valueOf(loginUser.getId())));
            requestMap.put("project_type", AppUtils.convertToRequestMapToStringBody(String.valueOf(type)));
            requestMap.put("project_id", AppUtils.convertToRequestMapToStringBody(String.valueOf(projectId)));
        }
        return appService.share(body, requestMap);
    }

    public static Call updateSteps(int stepCount){
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        Map<String, Object> requestMap = new TreeMap<>();
        // Returns null when no user is logged in, so no step upload is built for an anonymous
        // session.
        if(loginUser != null) {
            // Logs the step count and user id at error level under tag "xxx" each time an upload
            // is built.
            Log.e("xxx", "updateSteps 上传步数 " + stepCount + " -- userID = " + loginUser.getId());
            requestMap.put("user_id", loginUser.getId());
            requestMap.put("step_count", stepCount);
            return appService.updateSteps(AppUtils.convertToRequestMapToJsonBody(requestMap));
        }
        return null;
    }

    public static Call getStepList(int pageIndex){
        Map<String, String> requestMap = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            // This endpoint takes the user as `uid`, not `user_id`. Paging is the same as
            // `getHomeData`, with 20 per page.
            requestMap.put("uid", loginUser.getId() + "");
        }
        requestMap.put("page", pageIndex + "");
        requestMap.put("page_size", "20");
        return appService.getStepList(requestMap);
    }

    public static Call createTeam(String name){
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        Map<String, Object> requestMap = new TreeMap<>();
        if(loginUser != null){
            // The id goes in as its raw value, not as a string. The JSON converter therefore
            // receives it as a number-typed value, unlike most other methods here.
            requestMap.put("user_id", loginUser.getId());
        }
        requestMap.put("name", name);
        return appService.createTeam(AppUtils.convertToRequestMapToJsonBody(requestMap));
    }

    public static Call getHistorySteps(String startTime){
        Map<String, String> requestMap = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            requestMap.put("user_id", loginUser.getId() + "");
        }
        requestMap.put("start_time", startTime);
        return appService.getHistorySteps(requestMap);
    }

    public static Call updateYestodaySteps(int steps){
        Map<String, Object> requestMap = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            requestMap.put("user_id", loginUser.getId() + "");
        }
        // `user_id` is a String while `step_count` is an int. The map holds mixed value types for
        // the JSON converter.
        requestMap.put("step_count", steps);
        return appService.updateYestodaySteps(AppUtils.convertToRequestMapToJsonBody(requestMap));
    }

    public static Call getAppointDetail(int appointId){
        Map<String, String> requestMap = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            requestMap.put("user_id", loginUser.getId() + "");
        }
        // `user_id` is optional here. Without a logged-in user, only `appoint_id` is sent.
        requestMap.put("appoint_id", appointId + "");
        return appService.getAppointDetail(requestMap);
    }

    public static Call applyAppoint(int appointId){
        Map<String, Object> requestMap = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            requestMap.put("user_id", loginUser.getId() + "");
        }
        // Both ids are stored as strings in this JSON body.
        requestMap.put("appoint_id", appointId + "");
        return appService.applyAppoint(AppUtils.convertToRequestMapToJsonBody(requestMap));
    }

    public static Call getMsgList(){
        Map<String, String> requestMap = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            // When no user is logged in, the message list request is sent with an empty query map.
            requestMap.put("user_id", loginUser.getId() + "");
        }
        return appService.getMsgList(requestMap);
    }

    public static Call dealApply(int applyId, int operation){
        Map<String, Object> requestMap = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            requestMap.put("user_id", loginUser.getId() + "");
        }
        // `apply_id` and `operation` are stored as Integers here. `dealTeam` sends the same keys
        // as strings.
        requestMap.put("apply_id", applyId);
        requestMap.put("operation", operation);
        return appService.dealApply(AppUtils.convertToRequestMapToJsonBody(requestMap));
    }

    public static Call getMyAppointList(int pageIndex, int type, int uid){
        Map<String, String> requestMap = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            requestMap.put("user_id", loginUser.getId() + "");
        }
        // A uid of 0 means "no other user": the `uid` key is omitted. For example,
        // `getMyAppointList(1, 2, 0)` sends only `user_id`, `page`, `type` and `page_size`.
        if(uid != 0)
            requestMap.put("uid",  uid + "");
        requestMap.put("page", pageIndex + "");
        requestMap.put("type", type + "");
        requestMap.put("page_size", "20");
        return appService.getMyAppointList(requestMap);
    }

    public static Call getComments(int appointId){
        Map<String, String> requestMap = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            requestMap.put("user_id", loginUser.getId() + "");
        }
        requestMap.put("appoint_id", appointId + "");
        // Comments are requested per appointment. `user_id` is included only when someone is
        // logged in.
        return appService.getComments(requestMap);
    }

    public static Call sendComment(int appointId, String content){
        Map<String, Object> requestMap = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            requestMap.put("user_id", loginUser.getId() + "");
        }
        // `appoint_id` is stored as an Integer while `user_id` is a String. `content` is passed
        // through unchanged.
        requestMap.put("appoint_id", appointId);
        requestMap.put("content", content);
        return appService.sendComment(AppUtils.convertToRequestMapToJsonBody(requestMap));
    }

    public static Call getAppointNow(){
        Map<String, String> requestMap = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            // Without a login user, the map is empty and the request still goes out.
            requestMap.put("user_id", loginUser.getId() + "");
        }
        return appService.getAppointNow(requestMap);
    }

    public static Call getCalling(){
        Map<String, String> requestMap = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        // Returns null when logged out. The call-status request is only built for a known user.
        if(loginUser!=null) {
            requestMap.put("user_id", loginUser.getId() + "");
            return appService.getCalling(requestMap);
        }
        return null;
    }

    public static Call toCall(int appointId){
        Map<String, Object> requestMap = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            // Both ids are stored as strings. Without a user, no `Call` is returned.
            requestMap.put("user_id", loginUser.getId() + "");
            requestMap.put("appoint_id", appointId + "");
            return appService.toCall(AppUtils.convertToRequestMapToJsonBody(requestMap));
        }
        return null;
    }

    public static Call getVoiceToken(int appointId){
        Map<String, String> requestMap = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            // The voice token query needs both the user and the appointment. Otherwise the method
            // returns null.
            requestMap.put("user_id", loginUser.getId() + "");
            requestMap.put("appoint_id", appointId + "");
            return appService.getVoiceToken(requestMap);
        }
        return null;
    }

    public static Call getCallInfo(int appointId){
        Map<String, String> requestMap = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            requestMap.put("user_id", loginUser.getId() + "");
            // Same parameters and null rule as `getVoiceToken`, sent to the call-info endpoint.
            requestMap.put("appoint_id", appointId + "");
            return appService.getCallInfo(requestMap);
        }
        return null;
    }

    public static Call cancelCall(int appointId){
        Map<String, Object> requestMap = new TreeMap<>();
        // `appoint_id` is added before the user lookup, so it is sent even when `user_id` cannot
        // be added.
        requestMap.put("appoint_id", appointId);
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            requestMap.put("user_id", loginUser.getId() + "");
        }
        return appService.cancelCall(AppUtils.convertToRequestMapToJsonBody(requestMap));
    }

    public static Call operateCall(int appointId, int operation){
        Map<String, Object> requestMap = new TreeMap<>();
        requestMap.put("appoint_id", appointId);
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            requestMap.put("user_id", loginUser.getId() + "");
        }
        // `operation` is stored as an Integer, the same as `appoint_id`. `user_id`, when present,
        // is a String.
        requestMap.put("operation", operation);
        return appService.operateCall(AppUtils.convertToRequestMapToJsonBody(requestMap));
    }

    public static Call finishCall(){
        Map<String, Object> requestMap = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            // The body carries only the user id. A logged-out call posts an empty JSON object map.
            requestMap.put("user_id", loginUser.getId() + "");
        }
        return appService.finishCall(AppUtils.convertToRequestMapToJsonBody(requestMap));
    }

    public static Call getTeams(int uid){
        Map<String, String> requestMap = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        // An explicit uid wins over the login user. For example, `getTeams(12)` asks for user 12.
        // `getTeams(0)` with login id 7 asks for 7, and with no login returns null.
        if(uid != 0)
            requestMap.put("uid", uid + "");
        else{
            if(loginUser != null)
                requestMap.put("uid", loginUser.getId() + "");
            else
                return null;
        }
        return appService.getTeams(requestMap);
    }

    public static Call getTeamDetail(int teamId){
        Map<String, String> requestMap = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            // Both `user_id` and `team_id` are sent as strings. Without a login user, the method
            // returns null.
            requestMap.put("user_id", loginUser.getId() + "");
            requestMap.put("team_id", teamId + "");
            return appService.getTeamDetail(requestMap);
        }
        return null;
    }

    public static Call applyTeam(int teamId){
        Map<String, Object> requestMap = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            requestMap.put("user_id", loginUser.getId() + "");
            // Both ids go in as strings in the JSON join request.
            requestMap.put("team_id", teamId + "");
            return appService.applyTeam(AppUtils.convertToRequestMapToJsonBody(requestMap));
        }
        return null;
    }

    public static Call dealTeam(int applyId, int operation){
        Map<String, Object> requestMap = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            requestMap.put("user_id", loginUser.getId() + "");
            // Unlike `dealApply`, both `apply_id` and `operation` are stored here as strings.
            requestMap.put("apply_id", applyId + "");
            requestMap.put("operation", operation + "");
            return appService.dealTeam(AppUtils.convertToRequestMapToJsonBody(requestMap));
        }
        return null;
    }

    public static Call removeTeam(int uid, int teamId){
        Map<String, Object> requestMap = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            // `member_user_id` is the member being acted on, while `user_id` is the logged-in user
            // making the request.
            requestMap.put("user_id", loginUser.getId() + "");
            requestMap.put("member_user_id", uid + "");
            requestMap.put("team_id", teamId + "");
            return appService.removeTeam(AppUtils.convertToRequestMapToJsonBody(requestMap));
        }
        return null;
    }

    public static Call quitTeam(int uid, int teamId){
        Map<String, Object> requestMap = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            // Builds exactly the same map as `removeTeam`; only the endpoint called differs.
            requestMap.put("user_id", loginUser.getId() + "");
            requestMap.put("member_user_id", uid + "");
            requestMap.put("team_id", teamId + "");
            return appService.quitTeam(AppUtils.convertToRequestMapToJsonBody(requestMap));
        }
        return null;
    }

    public static Call getLocation(LatLng point){
        Map<String, String> map = new TreeMap<>();
        map.put("key", "YOUR_AMAP_API_KEY");
        // The location string puts longitude first. For example, latitude 31.2 and longitude 121.5
        // give "121.5,31.2". The point must not be null.
        map.put("location", point.longitude + "," + point.latitude);
        map.put("output", "json");
        // Uses a service obtained from `HttpManager` for this other base URL, not the shared
        // `appService`.
        return HttpManager.getInstance("https://restapi.amap.com/").req(AppService.class).getLocationLL(map);
    }

    public static Call getMsgUnCount(){
        Map<String, String> map = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            // The unread count is only requested for a logged-in user. Otherwise the method
            // returns null.
            map.put("user_id", loginUser.getId() + "");
            return appService.getMsgUnCount(map);
        }
        return null;
    }

    public static Call readAll(){
        Map<String, Object> map = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            // Posts only the user id to mark every message read. Returns null when logged out.
            map.put("user_id", loginUser.getId() + "");
            return appService.readAll(AppUtils.convertToRequestMapToJsonBody(map));
        }
        return null;
    }

    public static Call getTeamMemberRanking(int teamId){
        Map<String, String> map = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            map.put("user_id", loginUser.getId() + "");
            // Member ranking within one team. Both ids are sent as strings.
            map.put("team_id", teamId + "");
            return appService.getTeamMemberRanking(map);
        }
        return null;
    }

    public static Call getTeamRanking(int teamId){
        Map<String, String> map = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            map.put("user_id", loginUser.getId() + "");
            // Same parameters as the member ranking, sent to the team-rank endpoint.
            map.put("team_id", teamId + "");
            return appService.getTeamRank(map);
        }
        return null;
    }

    public static Call getAllTeamRank(){
        Map<String, String> map = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            // Needs only the user id. Returns null when logged out.
            map.put("user_id", loginUser.getId() + "");
            return appService.getAllTeamRank(map);
        }
        return null;
    }

    public static Call remarkTeamMember(int teamId, int uid, String remarkName){
        Map<String, Object> map = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            // `remark_name` is passed as given, while `team_id` and `member_user_id` are stored as
            // Integers.
            map.put("user_id", loginUser.getId() + "");
            map.put("remark_name", remarkName);
            map.put("team_id", teamId);
            map.put("member_user_id", uid);
            return appService.remarkTeamMember(AppUtils.convertToRequestMapToJsonBody(map));
        }
        return null;
    }

    public static Call delAppoint(int appointId){
        Map<String, Object> map = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            map.put("user_id", loginUser.getId() + "");
            // `appoint_id` is stored as an Integer next to the String `user_id`.
            map.put("appoint_id", appointId);
            return appService.delAppoint(AppUtils.convertToRequestMapToJsonBody(map));
        }
        return null;
    }

    public static Call updateUserInfo(UserBean bean){
        Map<String, Object> map = new TreeMap<>();
        // Unlike most methods here, the user id comes from `bean` itself, not from the login
        // session. `bean` must therefore be non-null.
        map.put("nick_name", bean.getNick_name());
        map.put("introduction", bean.getIntroduction());
        // These keys are the Chinese field labels exactly as written. Each one is filled from the
        // matching getter on `bean`.
        map.put("年龄", bean.getAge());
        map.put("身高", bean.getHeight());
        map.put("体重", bean.getWeight());
        map.put("腰围", bean.getWaist());
        map.put("以往是否经常运动", bean.getIs_sports());
        map.put("是否有影响运动的疾病", bean.getIs_disease());
        map.put("user_id", bean.getId());
        return appService.updateUserInfo(AppUtils.convertToRequestMapToJsonBody(map));
    }

    public static Call getShareInfo(int shareId){
        Map<String, Object> map = new TreeMap<>();
        // Requires no login user. The map is passed straight to the service rather than turned
        // into a JSON body.
        map.put("share_id", shareId + "");
        return appService.getShareInfo(map);
    }

    public static Call delTeam(int teamId){
        Map<String, Object> map = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            map.put("user_id", loginUser.getId() + "");
            // `team_id` is stored as an Integer. The method returns null when logged out.
            map.put("team_id", teamId);
            return appService.delTeam(AppUtils.convertToRequestMapToJsonBody(map));
        }
        return null;
    }

    public static Call annul(){
        Map<String, Object> map = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            map.put("user_id", loginUser.getId() + "");
            // Posts only the user id. Returns null when no user is logged in.
            return appService.annul(AppUtils.convertToRequestMapToJsonBody(map));
        }
        return null;
    }

    public static Call attentionTo(int uid){
        Map<String, Object> map = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            map.put("user_id", loginUser.getId() + "");
            // `aim_user_id` is the user to follow, stored as an Integer.
            map.put("aim_user_id", uid);
            return appService.attentionTo(AppUtils.convertToRequestMapToJsonBody(map));
        }
        return null;
    }

    public static Call cancelAttention(int uid){
        Map<String, Object> map = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            map.put("user_id", loginUser.getId() + "");
            // Same body as `attentionTo`, sent to the cancel endpoint.
            map.put("aim_user_id", uid);
            return appService.cancelAttention(AppUtils.convertToRequestMapToJsonBody(map));
        }
        return null;
    }

    public static Call isAttention(int uid){
        Map<String, Object> map = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            map.put("user_id", loginUser.getId() + "");
            // This map is passed directly, not converted to a JSON body.
            map.put("aim_user_id", uid);
            return appService.isAttention(map);
        }
        return null;
    }

    public static Call attentionList(int index){
        Map<String, Object> map = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            map.put("user_id", loginUser.getId() + "");
            return appService.getAttentionList(map);
        } else
            PreferenceUtil.getIntance(MApplication.getIntance()).putBoolean("UPDATE_APP", true);
        return null;
    }

    public static Call getAttentionCount(int index){
        Map<String, Object> map = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            map.put("user_id", loginUser.getId() + "");
            // Sends only the user id, as a map passed straight to the service.
            return appService.getAttentionCount(map);
        }
        return null;
    }

    public static Call updateApp(int steps){
        Map<String, Object> map = new TreeMap<>();
        UserBean loginUser =  UserManager.sharedInstance(MApplication.getIntance()).getCurrentLoginUser();
        if(loginUser != null){
            // Posts the user id and step count as JSON. Returns null when no user is logged in.
            map.put("user_id", loginUser.getId() + "");
            map.put("step_count", steps);
            return appService.updateApp(AppUtils.convertToRequestMapToJsonBody(map));
        }
        return null;
    }

    public static Call getAudios(){
        // Takes no parameters and needs no login user.
        return appService.getAudios();
    }
}
