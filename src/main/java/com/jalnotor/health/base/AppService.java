/*
 * Describes the app's HTTP endpoints for Retrofit. Each method pairs a relative path with GET or
 * POST and returns a Call typed to BaseResponseStringModel. GET methods carry their arguments in a
 * query map, plain POST methods in one RequestBody, and the four multipart methods in a
 * MultipartBody.Part plus a map of RequestBody parts. Nothing is sent until the Call is executed
 * or enqueued. Each path is resolved against the base URL of the Retrofit instance that creates
 * this service.
 */
package com.jalnotor.health.base;

import com.obridor.baselib.net.bean.BaseResponseStringModel;

import java.util.Map;

import okhttp3.MultipartBody;
import okhttp3.RequestBody;

import retrofit2.Call;
import retrofit2.http.Body;
import retrofit2.http.GET;
import retrofit2.http.Multipart;
import retrofit2.http.POST;
import retrofit2.http.Part;
import retrofit2.http.PartMap;
import retrofit2.http.QueryMap;

/**
 * The multipart parameter order is not uniform: updateAvatar and share take the Part first, while
 * addAppoint and updateAppoint take the PartMap first. Two paths repeat: team/list serves
 * getMyTeamList and getTeams, and team/setNameRemark serves remarkName and remarkTeamMember, so
 * editing one annotation leaves its twin on the old path. Four query maps are Map<String,Object>
 * and the rest Map<String,String>. Retrofit converts each value to a string and rejects null keys
 * or values.
 */
public interface AppService {

    //用户登录
    @POST("user/login")
    Call<BaseResponseStringModel> login(@Body RequestBody body);

    //记录用户步数
    @POST("walkHis/uploadSteps")
    Call<BaseResponseStringModel> updateSteps(@Body RequestBody body);

    //获取步行历史数据
    @GET("walkHis/getCountSince")
    Call<BaseResponseStringModel> getHistorySteps(@QueryMap Map<String,String> map);

    //上传未记录数据
    @POST("walkHis/uploadYestodaySteps")
    Call<BaseResponseStringModel> updateYestodaySteps(@Body RequestBody body);


    //获取关注列表
    @GET("user/attentionList")
    Call<BaseResponseStringModel> getAttentionList(@QueryMap Map<String,Object> map);

    //获取个人信息
    @GET("user/info")
    Call<BaseResponseStringModel> getUserInfo(@QueryMap Map<String,String> map);

    //更新头像
    @Multipart
    @POST("user/modifyAvator")
    Call<BaseResponseStringModel> updateAvatar(@Part MultipartBody.Part part, @PartMap Map<String, RequestBody> partMap);

    //关注
    @POST("user/attentionTo")
    Call<BaseResponseStringModel> attentionTo(@Body RequestBody body);

    //取消关注
    @POST("user/cancelAttention")
    Call<BaseResponseStringModel> cancelAttention(@Body RequestBody body);

    //判断关注状态
    @GET("user/isAttentionTo")
    Call<BaseResponseStringModel> isAttention(@QueryMap Map<String,Object> map);

    //获取指定UserId关注的数量和被关注的数量
    @GET("user/attentionCount")
    Call<BaseResponseStringModel> getAttentionCount(@QueryMap Map<String,Object> map);

    //获取活动大厅列表
    @GET("appoint/hall/list")
    Call<BaseResponseStringModel> getHomeData(@QueryMap Map<String,String> map);

    //修改用户信息
    @POST("user/modifyInfo")
    Call<BaseResponseStringModel> updateUserInfo(@Body RequestBody body);

    //新增活动
    @Multipart
    @POST("appoint/create")
    Call<BaseResponseStringModel> addAppoint(@PartMap Map<String, RequestBody> partMap, @Part MultipartBody.Part part);

    //获取标签列表
    @GET("topic/list")
    Call<BaseResponseStringModel> getTopicList();
    
    //发送验证码
    @POST("other/sendCode")
    Call<BaseResponseStringModel> sendCode(@Body RequestBody body);
    //我正在参与的活动详情
    @GET("appoint/underwayNow")
    Call<BaseResponseStringModel> getAppointNow(@QueryMap Map<String,String> map);

    //根据经纬度获取位置
    @GET("v3/geocode/regeo")
    Call<BaseResponseStringModel> getLocationLL(@QueryMap Map<String,String> map);

    //申请加入活动
    @POST("appoint/applyJoin")
    Call<BaseResponseStringModel> applyAppoint(@Body RequestBody body);

    //操作申请参与活动
    @POST("appoint/handleApply")
    Call<BaseResponseStringModel> dealApply(@Body RequestBody body);

    //活动详情
    @GET("appoint/info")
    Call<BaseResponseStringModel> getAppointDetail(@QueryMap Map<String,String> map);

    //查询评论列表
    @GET("appoint/cmt/list")
    Call<BaseResponseStringModel> getComments(@QueryMap Map<String,String> map);

    //发送评论
    @POST("appoint/cmt/add")
    Call<BaseResponseStringModel> sendComment(@Body RequestBody body);

    //我参与的/我创建的活动列表
    @GET("appoint/user/list")
    Call<BaseResponseStringModel> getMyAppointList(@QueryMap Map<String,String> map);

    //获取视频语音通话token
    @GET("appoint/voiceChatToken")
    Call<BaseResponseStringModel> getVoiceToken(@QueryMap Map<String,String> map);

    //发起语音/视频通话
    @POST("appoint/call")
    Call<BaseResponseStringModel> toCall(@Body RequestBody body);

    //获取通话记录正在通话的数据
    @GET("appoint/calling")
    Call<BaseResponseStringModel> getCalling(@QueryMap Map<String,String> map);

    //获取一次通话的详情信息
    @GET("appoint/callInfo")
    Call<BaseResponseStringModel> getCallInfo(@QueryMap Map<String,String> map);

    //停止通话
    @POST("appoint/stopCall")
    Call<BaseResponseStringModel> cancelCall(@Body RequestBody body);

    //通话操作
    @POST("appoint/operateCall")
    Call<BaseResponseStringModel> operateCall(@Body RequestBody body);

    //完成通话
    @POST("appoint/finish")
    Call<BaseResponseStringModel> finishCall(@Body RequestBody body);

    //查询我所属的队伍
    @GET("team/list")
    Call<BaseResponseStringModel> getMyTeamList(@QueryMap Map<String,String> map);

    //查询队伍的详情
    @GET("team/info")
    Call<BaseResponseStringModel> getTeamDetail(@QueryMap Map<String,String> map);

    //申请加入队伍
    @POST("team/applyJoin")
    Call<BaseResponseStringModel> applyTeam(@Body RequestBody body);

    //处理加入队伍的申请
    @POST("team/applyHandle")
    Call<BaseResponseStringModel> dealTeam(@Body RequestBody body);

    //移除组员
    @POST("team/removeMember")
    Call<BaseResponseStringModel> removeTeam(@Body RequestBody body);

    //退出队伍
    @POST("team/quit")
    Call<BaseResponseStringModel> quitTeam(@Body RequestBody body);

    //创建队伍
    @POST("team/add")
    Call<BaseResponseStringModel> createTeam(@Body RequestBody body);

    //查询队伍列表
    @GET("team/list")
    Call<BaseResponseStringModel> getTeams(@QueryMap Map<String,String> map);

    //获取消息列表

    @GET("systemMsg/list")
    Call<BaseResponseStringModel> getMsgList(@QueryMap Map<String,String> map);

    //查看未读消息数量
    @GET("systemMsg/unreadCount")
    Call<BaseResponseStringModel> getMsgUnCount(@QueryMap Map<String,String> map);

    //已读取所有消息
    @POST("systemMsg/readAll")
    Call<BaseResponseStringModel> readAll(@Body RequestBody body);

    //团队成员七天数据排名
    @GET("team/memberRankSevenDays")
    Call<BaseResponseStringModel> getTeamMemberRanking(@QueryMap Map<String,String> map);

    //团队七天数据排名
    @GET("team/rankSevenDays")
    Call<BaseResponseStringModel> getTeamRank(@QueryMap Map<String,String> map);

    //设置组内姓名备注
    @POST("team/setNameRemark")
    Call<BaseResponseStringModel> remarkName(@Body RequestBody body);

    //设置组内姓名备注
    @POST("team/setNameRemark")
    Call<BaseResponseStringModel> remarkTeamMember(@Body RequestBody body);

    //删除活动
    @POST("appoint/delete")
    Call<BaseResponseStringModel> delAppoint(@Body RequestBody body);

    //上传分享
    @Multipart
    @POST("share/add")
    Call<BaseResponseStringModel> share(@Part MultipartBody.Part part, @PartMap Map<String, RequestBody> partMap);

    /**
     * Posts a request body to user/annul. It is called by AppCallManage.annul.
     */
    @POST("user/annul")
    Call<BaseResponseStringModel> annul(@Body RequestBody body);

    //获取分享
    @GET("share/info")
    Call<BaseResponseStringModel> getShareInfo(@QueryMap Map<String,Object> map);

    /**
     * Posts to team/remove, a different path from removeTeam's team/removeMember. AppImpl supplies
     * only a team id for this call, while removeTeam sends both a member id and a team id.
     */
    @POST("team/remove")
    Call<BaseResponseStringModel> delTeam(@Body RequestBody body);

    /**
     * Uses team/rankList, unlike getTeamRank on team/rankSevenDays. It still takes a string query
     * map, even though AppImpl.getAllTeamRank passes nothing beyond the tag.
     */
    @GET("team/rankList")
    Call<BaseResponseStringModel> getAllTeamRank(@QueryMap Map<String,String> map);

    //编辑活动
    @Multipart
    @POST("appoint/update")
    Call<BaseResponseStringModel> updateAppoint(@PartMap Map<String, RequestBody> partMap, @Part MultipartBody.Part part);

    /**
     * A GET on walkHis/list, next to the walkHis upload endpoints above. A GET here has no body,
     * so the page number that AppImpl.getStepList forwards can only travel in this query map.
     */
    @GET("walkHis/list")
    Call<BaseResponseStringModel> getStepList(@QueryMap Map<String,String> map);

    //上传今日步数
    @POST("walkHis/uploadTodaySteps")
    Call<BaseResponseStringModel> updateApp(@Body RequestBody body);

    //广播音频列表
    @GET("audio/list")
    Call<BaseResponseStringModel> getAudios();
}
