package com.mirono.epg.player;

public final class R {
	public static final class dimen {
		public static final int activity_horizontal_margin = 2131099648;
		public static final int activity_vertical_margin = 2131099649;
	}
	public static final class drawable {
		public static final int cs_button_normal=2130837527;
		public static final int cs_button_selected=2130837528;
		public static final int cs_play_bar_bg=2130837632;
		public static final int cs_play_bar_down=2130837633;
		public static final int cs_play_bar_pause=2130837634;
		public static final int cs_play_bar_play=2130837635;
		public static final int cs_play_bar_sound_icon=2130837636;
		public static final int cs_play_bar_sound_icon_mute=2130837637;
		public static final int cs_play_bar_up=2130837638;
		public static final int cs_play_hint_buffering=2130837642;
		public static final int cs_play_hint_mute=2130837643;
		public static final int cs_play_hint_pause=2130837644;
		public static final int cs_play_vol_icon=2130837645;
		public static final int cs_playlist_down_arrow=2130837646;
		public static final int cs_playlist_tv_bg=2130837647;
		public static final int cs_playlist_tv_bg_selected=2130837648;
		public static final int cs_playlist_up_arrow=2130837649;
		public static final int cs_pagenumber_dialog_bg =  2130837631;
		
		public static final int ic_launcher =  2130837721;
	}      
	public static final class layout {   
		public static final int cs_player_adgif_dialog=2130903062;
		public static final int cs_player_adinteractive_player=2130903063;
		public static final int cs_player_adnumber_dialog=2130903064;
		public static final int cs_player_pagenumber_dialog=2130903065;
		public static final int activity_main =  2130903040;
      public static final int cs_vooleplayer =  2130903073;
      public static final int main_layout =  2130903081;
      public static final int mirono_webview_process =  2130903082;
	}       
	public static final class menu {      
		public static final int main  = 2131296256;
	}
	public static final class string {  
		public static final int action_settings  = 2131165185;
		public static final int app_name =  2131165184;
        public static final int hello_world    = 2131165186;
        public static final int pop_info=2131165189;
        public static final int exit=2131165190;
        public static final int already_first=2131165193;
        public static final int already_last=2131165194;
        public static final int buffering=2131165187;
        public static final int upcoming_play=2131165188;
        public static final int next_play=2131165191;
        public static final int retry=2131165192;
        public static final int upcoming_play_next=2131165195;
        public static final int error_url=2131165196;
        public static final int buffering_timeout=2131165197;
        public static final int buffering_error = 2131165198;
        
        public static final int play_start_toast=2131165199;
        public static final int faild = 2131165201;
        public static final int success = 2131165200;
	}       
	public static final class style {
		public static final int AppBaseTheme =  2131230720;
		public static final int AppTheme  = 2131230721;
		public static final int licenceDialog =2131230722;
		public static final int favoriteDialog  = 2131230723;
		public static final int pageNumberDialog = 2131230724;
		public static final int progressDialog  = 2131230725;
		public static final int EpgDialog  = 2131230726;
		public static final int EpgDialog_Text   = 2131230727;
		public static final int EpgDialog_Title   = 2131230728;
		public static final int FullHeightDialog = 2131230729;
	}
	public static final class id {
		
		public static final int btn_go_play=2131361862;
		public static final int btn_back_play=2131361863;
		public static final int lbl_pageno=2131361858;
		public static final int pageno=2131361859;
		public static final int lbl_mobileno=2131361860;
		public static final int mobileno=2131361861;
		public static final int surfaceView1 =  2131361878;
		public static final int ad =  2131361879;
		public static final int adTime =  2131361880;
		public static final int mute  = 2131361881;
		public static final int status  = 2131361882;
		public static final int playerListView  = 2131361883;
		public static final int controllerBar  = 2131361884;
		public static final int adImg =  2131361856;
		
		public static final int adGif  = 2131361854;
		public static final int progressBar =   2131361888;
		public static final int timeTick =  2131361857;
		public static final int webView  = 2131361855;

	}

}
