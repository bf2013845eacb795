package com.obridor.baselib.common.base;

public interface UserConfig extends BaseConfig {
    public static final String PREF_CURRENT_LOGIN_USER = "CurrentLoginUser";
    public static final String PREF_CURRENT_ADDRESS_USER_INFO = "CurrentAddressUserInfo";
    public static final String PREF_CURRENT_LOGIN_USER_INFO = "CurrentLoginUserInfo";
    public static final String PREF_IS_AUTOLOGIN = "IsAutoLogin";


    /**
     * Accepts 8 to 12 ASCII letters or digits, but not all digits or all letters: "abc12345"
     * passes, while "12345678" and "abcdefgh" fail.
     */
    public static final String PWD_FORM_REGEX = "^(?![0-9]+$)(?![a-zA-Z]+$)[0-9A-Za-z]{8,12}$";//必须是8-12个字符，数字+字符
    /**
     * The same 60 seconds as DEFAULT_VALIDATE_CODE_PERIOD, in milliseconds; change both together.
     */
    public static final int SEND_IDENTIFY_DELAY_MILLISEC = 60*1000;
    public static final int DEFAULT_VALIDATE_CODE_PERIOD = 60;

    public static final String TYPE_COLLECT_COURSE = "1";//课程
    public static final String TYPE_COLLECT_COACH = "2";//球教
    public static final String TYPE_COLLECT_CADDIE = "3";//球童
    public static final String TYPE_COLLECT_TEAM = "4";//球队
    public static final String TYPE_COLLECT_MATCH = "5";//赛事

    /**
     * Shares "5" with TYPE_COLLECT_MATCH, so the value alone cannot tell a club from a match.
     */
    public static final String TYPE_COLLECT_CLUB = "5";//球会
    public static final String TYPE_COLLECT_SELLER = "6";//卖家商品
    public static final String TYPE_COLLECT_MALL = "7";
    public static final String TYPE_COLLECT_TRAVEL = "8";//旅游
    public static final String TYPE_COLLECT_CUSTOM = "9";//海关
    public static final String TYPE_COLLECT_CUSTOMMANAGER = "11";//理财经理

    public static final String STATUS_VIP_NONE = "0";//未提交成为VIP申请
    public static final String STATUS_VIP_CHECKING = "2";//成为VIP的申请审核中
    public static final String STATUS_VIP_FAIL = "3";//成为VIP的申请审核失败
    public static final String STATUS_VIP_SUC = "1";//已经成为VIP

    int ticketNo= 1;//未使用
    int ticketOk= 0;//有消息
    int business= 6;//商家
    int businessClub= 7;//球会
    /**
     * The report-type codes are a separate set from the order-status codes below, so equal numbers
     * across sets are not clashes.
     */
    int personJubao=0;//个人被举报
    int courseJubao=1;//课程被举报
    int shopJubao=2;
    /**
     * Uses the same value 2 as shopJubao.
     */
    int courseBeSureBallCenter=2;//被确定的课程,在球会中
    int quanziJubao=4;//圈子举报
    int chartJubao=5;//聊天举报
    int CoachClassJubao=3;//球教课程被举报

    int courseUnPay=1;//未付款
    int courseComment=4;//未评论
    int courseCommlete=5;//完成的课程
    int courseCancle=6;//取消的课程

    int shopAll=0;//全部
    /**
     * Shop order states use 28 to 31; caddie, coach and class states use 8 to 27, so these ranges
     * stay apart.
     */
    int shopUnPay=28;//商城未付款
    int shopUnsend=29;//商城代发货
    int shopYessend=30;
    int shopComment=31;


    int caddieUnReply=8;//球童进行中
    int caddieSufYY=9;//球童进行中
    int caddieUnCommnet=10;//球童未评论
    int caddieCommplete=11;//球童完成
    int caddieNoaccept=12;//球童被拒绝
    int caddieCancle=13;//球童取消订单

    int coachUnPay=14;//球教未付款
    int coachUnReply=15;//球教未回复
    int coachSufYY=16;//球教进行中
    int coachUnCommnet=17;//球教未评论
    /**
     * No coach state uses 18.
     */
    int coachNoaccept=19;//球教被拒绝
    int coachcancle=20;//球教取消订单

    int classUnPay=21;//球教未付款
    int classUnReply=22;//球教未回复
    int classSufYY=23;//球教进行中
    int classUnCommnet=24;//球教未评论
    int classCommplete=25;//球教完成
    int classNoaccept=26;//球教被拒绝
    int classcancle=27;//球教取消

}
