/*
 * Central table of integer identifiers for focus areas and controls of the EPG screens, grouped
 * into nested classes by screen or widget, with most groups numbering from their own base, such as
 * 10001 for LogoView, 20001 for MovieView and 30001 for MoviePageNavigator. The nested classes are
 * not static, yet they hold only compile-time constants, so code reads them as
 * ID.LogoView.ACCOUNT_ID without creating any instance. As compile-time constants the values are
 * copied into each caller when it is compiled, so a changed value only takes effect in code
 * rebuilt against it, and they can serve as switch case labels. Several groups reuse field names
 * such as LEFT_ARROW_ID and TITLE_ID, so the enclosing class must always be given.
 */
package com.mirono.epg.f4k_download.base;

/**
 *
 * Description ID/3Kcode 定义
 *
 */
public class ID {
    /**
     * logo 3以后的 区域ID;
     */
    public class LogoView {
        /**
         * 账户按键
         */
        public static final int ACCOUNT_ID = 10001;
        /**
         * 充值按键
         */
        public static final int RECHARGE_ID = 10002;
        /**
         * 历史按键
         */
        public static final int HISTORY_ID = 10003;
        /**
         * 收藏按键
         */
        public static final int FAVORITE_ID = 10004;
        /**
         * 搜索按键
         */
        public static final int SEARCH_ID = 10005;
        /**
         * logo按键
         */
        public static final int LOGO_ID = 10006;
        /**
         * line按键
         */
        public static final int LINE_ID = 10007;
        /**
         * 频道按键
         */
        public static final int CHANNEL_ID = 10008;
        /**
         * 发现按键
         */
        public static final int FIND_ID = 10009;

        /**
         * 分类
         */
        public static final int CATEGORY_ID = 10010;
    }

    /**
     * 电影区域下面序列id从20000开始
     *
     */
    public class MovieView {
        /**
         * 电影标题
         */
        public static final int TITLE_ID = 20001;
        /**
         * 日期
         */
        public static final int DATE_ID = 20002;
        /**
         * 字幕
         */
        public static final int ZUYAN_ID = 20003;
        /**
         * 介绍
         */
        public static final int JIESHAO_ID = 20004;
        /**
         * 左箭头
         */
        public static final int LEFT_ARROW_ID = 2000;
        /**
         * 右箭头
         */
        public static final int RIGHT_ARROW_ID = 20006;
    }

    /**
     * 分页编码从30001开始
     *
     */
    public class MoviePageNavigator {
        /**
         * 页面输入文本
         */
        public static final int YE_TEXT_ID = 30001;
        /**
         * 页面输入框
         */
        public static final int PAGE_INPUT_ID = 30002;
        /**
         * 页面跳转按钮
         */
        public static final int PAGE_TO_ID = 30003;
        /**
         * 总页数
         */
        public static final int TOTAL_PAGE_ID = 30004;
        /**
         * 当前页
         */
        public static final int CURRENT_PAGE_ID = 30005;
        /**
         * 下一页
         */
        public static final int NEXT_PAGE_ID = 30006;
        /**
         * 上一页
         */
        public static final int PRE_PAGE_ID = 30007;

    }

    /**
     * 导航栏效果40000
     *
     */
    public class NavigationProgramView {

        /**
         * 左箭头
         */
        public static final int LEFT_ARROW_ID = 40001;
        /**
         * 右箭头
         */
        public static final int RIGHT_ARROW_ID = 40002;
    }

    /**
     * 单行滚动效果 50000
     *
     */
    public class SingleLineMovieView {
        /**
         * 左箭头
         */
        public static final int LEFT_ARROW_ID = 50001;
        /**
         * 右箭头
         */
        public static final int RIGHT_ARROW_ID = 50002;
    }

    /**
     * 数字导航栏的编码 60000
     *
     */
    public class NumberNavigator {
        /**
         * 焦点在第一页
         */
        public static final int FIRST_ID = 600001;

        /**
         * 焦点在最后一页
         */
        public static final int DOWN_ID = 60001;
        /**
         * 左箭头
         */
        public static final int LEFT_ARROW_ID = 60002;
        /**
         * 右箭头
         */
        public static final int RIGHT_ARROW_ID = 60003;
    }



    /**
     * 厅效果
     */
    public class ZYProgramView {
        /**
         * 左箭头
         */
        public static final int LEFT_ARROW_ID = 70001;
        /**
         * 右箭头
         */
        public static final int RIGHT_ARROW_ID = 70002;
    }

    /**
     * 专辑电影
     */
    public class ZYFilmView {
        /**
         * 标题
         */
        public static final int TITLE_ID = 80001;
        /**
         * 介绍
         */
        public static final int JIESHAO_ID = 80002;
        /**
         * 图片
         */
        public static final int IMAGE_ID = 80003;
        /**
         * 左箭头
         */
        public static final int LEFT_ARROW_ID = 80004;
        /**
         * 右箭头
         */
        public static final int RIGHT_ARROW_ID = 80005;
    }

    /**
     *
     * 专辑导航
     */
    public class TopicListView {
        /**
         * 左箭头
         */
        public static final int LEFT_ARROW_ID = 90004;
        /**
         * 右箭头
         */
        public static final int RIGHT_ARROW_ID = 90005;
    }

    /**
     * 推荐界面
     *
     */
    public class RecommendActivity{
        /**
         * 排行
         */
        public static final int TOP_RANK_ID = 110001;
        /**
         * 关注焦点
         */
        public static final int WATCHFOCUSVIEW_FIRST_ID = 11002;
    }

    /**
     * 个人中心
     */
    public class MyMagicActivity{
        /**
         * 左侧大按钮栏的id标识，用于3k消息传值
         */
        public static final int NAVIGATION_ID = 120001;

        /**
         *  左侧大按钮栏的id标识
         */
        public static final int CC_LEFT_VIEW_NAVIGATION_ID = 120002;

        /**
         *  左侧我的访问id标识
         */
        public static final int UM_LEFT_VIEW_NAVIGATION_ID = 120003;
        /**
         *  左侧媒体管理id标识
         */
        public static final int MM_LEFT_VIEW_NAVIGATION_ID = 120004;

        /**
         * Finish-button entry of the MyMagicActivity block; its values run one after another from
         * 120001 to 120014, so a new entry here would follow at 120015.
         */
        public static final int UM_REGISTER_VIEW_FINISH_BTN = 120005;

        /**
		 * 充值界面那个中间大的TITLE
		 * */
        public static final int CC_RECHARGEVIEW_TITLE_ID = 120006;

        /**
		 * 点击手机充值的那个按钮
		 * */
        public static final int CC_RECHARGEVIEW_CARD_CAHRGE_ID = 120007;

        /**
		 * 在充值中心中的支付宝按钮
		 * */
        public static final int CC_RECHARGEVIEW_ALI_CAHRGE_ID = 120008;

        /**
		 * 修改昵称输入框
		 * */
        public static final int UM_REGISTER_VIEW_NAME_ID = 120009;

        /**
         * 右侧纵向列表中第一个元素的标识
         */
        public static final int MC_MESSAGELIST_FIRST_ID = 120010;
        /**
         * 右侧详情中预留的特殊按钮的标识
         */
        public static final int MC_MESSAGEDETAIL_PRE_BTN_ID = 120011;

        /**
         * 账号管理中修改邮箱的标识ID值
         */
        public static final int UM_USERINFO_EMAIL_CHANGE_BTN_ID=120012;

        /**
         * 账号管理中修改密码的标识ID值
         */
        public static final int UM_USERINFO_PWD_RESET_INPUT_ID=120013;

        /**
         * 账号管理中关联支付宝的标识ID值
         */
        public static final int CC_RECHARGEVIEW_TITLE_ALI_ID=120014;

    }


    /**
     * 把所有的不可归类的id都放到这里
     *
     */
    public class MovieDetaiView {
        /**
         * 用来标识详情薛页左边拨到收藏，观看历史，播放详情
         */
        public static final int DETAIL_LEFT_BTN_ID = 130001;
    }




    /**
     * 升级提示框标识ID区域
     *
     */
    public class UserInfpDialog {
        /**
         * 确定按钮标识ID
         */
        public static final int UPDATE_OK_BTN_ID = 140001;
    }


}
