package com.mirono.android.client.UpAndAu;

public final class R {
    public static final class string {
        public static final int hintInfo = 2131165212;
        public static final int update_str = 2131165213;
        public static final int update_message = 2131165214;
        public static final int ok = 2131165215;
        public static final int cancel = 2131165216;
        public static final int download_over = 2131165217;
        public static final int download_update = 2131165218;
        public static final int install_update = 2131165219;
        public static final int install_alert_str = 2131165220;
        public static final int server_conn_error = 2131165221;
        public static final int file_not_found = 2131165222;
        public static final int user_cancelled_str = 2131165224;
        public static final int server_stop_str = 2131165223;
        public static final int force_upgrade_str = 2131165225;
		public static final int helpInfo = 2131165226;
		public static final int menu_settings = 2131165227;
		public static final int title_activity_show_about = 2131165228;
		public static final int title_activity_show_help = 2131165229;
		public static final int gotoHelp = 2131165230;
		public static final int gotoReportUp = 2131165231;
		public static final int gotoReportLocalInfo = 2131165232;
		public static final int gotoReportException = 2131165233; 
		public static final int gotoGetFeedBack = 2131165234;
		public static final int gotoAbout = 2131165235;
		public static final int gotoDownload = 2131165236;
		public static final int getFeedBackTypeBtn = 2131165237;
		public static final int saveFeedBackInfoBtn = 2131165238;
		public static final int aboutInfo = 2131165239;
		public static final int updateResult = 2131165240;
		public static final int getfeedBacdText = 2131165241;
		public static final int feedBacdInfoText = 2131165242;
		public static final int saveFeedBackInfo = 2131165243;
		public static final int title_activity_report_upgrade_info = 2131165244;
		public static final int title_activity_feed_back=2131165245;
		public static final int title_activity_feed_back_info=2131165246;
		public static final int title_activity_report_exception = 2131165247;

    }
    
    public static final class style {
        public static final int AppBaseTheme = 2131230720;
        public static final int AppTheme = 2131230721;
    }
}
