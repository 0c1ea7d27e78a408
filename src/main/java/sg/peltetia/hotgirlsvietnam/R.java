package sg.peltetia.hotgirlsvietnam;

public final class R {
    public static final class anim {
        public static final int cycle_7=0x7f040000;
        public static final int fade_in=0x7f040001;
        public static final int fade_out=0x7f040002;
        public static final int linear_interpolator=0x7f040003;
        public static final int rotate_indefinitely=0x7f040004;
        public static final int shake=0x7f040005;
    }
    public static final class attr {
        public static final int adSize=0x7f010000;
        public static final int adUnitId=0x7f010001;
    }
    public static final class color {
        public static final int black=0x7f070001;
        public static final int gray=0x7f070002;
        public static final int white=0x7f070000;
    }
    public static final class drawable {
        public static final int close=0x7f020000;
        public static final int delete=0x7f020001;
        public static final int favorite=0x7f020002;
        public static final int full_loading=0x7f020003;
        public static final int help=0x7f020004;
        public static final int home=0x7f020005;
        public static final int ic_launcher=0x7f020006;
        public static final int info=0x7f020007;
        public static final int loading=0x7f020008;
        public static final int newest=0x7f020009;
        public static final int not_avail=0x7f02000a;
        public static final int offline=0x7f02000b;
        public static final int portfolio=0x7f02000c;
        public static final int refresh=0x7f02000d;
        public static final int splash=0x7f02000e;
    }
    public static final class id {
        public static final int BANNER=0x7f060000;
        public static final int IAB_BANNER=0x7f060002;
        public static final int IAB_LEADERBOARD=0x7f060003;
        public static final int IAB_MRECT=0x7f060001;
        public static final int about=0x7f060019;
        public static final int adView=0x7f060005;
        public static final int back_home=0x7f060011;
        public static final int back_menu=0x7f060015;
        public static final int delete_favor=0x7f060016;
        public static final int favor_folder=0x7f060013;
        public static final int favor_grid_view=0x7f060007;
        public static final int favor_title=0x7f060008;
        public static final int full_gallery=0x7f060004;
        public static final int grid_view=0x7f06000c;
        public static final int layout_adview=0x7f06000d;
        public static final int newest_folder=0x7f060012;
        public static final int offline_grid_view=0x7f06000a;
        public static final int position_title=0x7f060006;
        public static final int random_folder=0x7f060014;
        public static final int random_grid_view=0x7f06000e;
        public static final int random_title=0x7f06000f;
        public static final int relativelayout=0x7f060009;
        public static final int reload_picture=0x7f060018;
        public static final int save_favor=0x7f060017;
        public static final int splash_screen=0x7f060010;
        public static final int textView1=0x7f06000b;
    }
    public static final class layout {
        public static final int full_screen=0x7f030000;
        public static final int list_favorites=0x7f030001;
        public static final int list_offline=0x7f030002;
        public static final int list_picture=0x7f030003;
        public static final int list_randoms=0x7f030004;
        public static final int main=0x7f030005;
    }
    public static final class menu {
        public static final int menu_favorite=0x7f090000;
        public static final int menu_full=0x7f090001;
        public static final int menu_fullpicture=0x7f090002;
        public static final int menu_main=0x7f090003;
        public static final int menu_random=0x7f090004;
        public static final int offline=0x7f090005;
    }
    public static final class string {
        public static final int app_name=0x7f080001;
        public static final int back=0x7f080004;
        public static final int buy_full_content=0x7f080008;
        public static final int buy_full_title=0x7f080007;
        public static final int cancel=0x7f080005;
        public static final int favorite=0x7f080002;
        public static final int hello=0x7f080000;
        public static final int reload=0x7f080006;
        public static final int unfavorite=0x7f080003;
    }
    public static final class styleable {

         public static final int[] com_google_ads_AdView={
            0x7f010000, 0x7f010001
        };
        public static final int com_google_ads_AdView_adSize=0;
        public static final int com_google_ads_AdView_adUnitId=1;
    }
    public static final class xml {
        public static final int phonegap=0x7f050000;
        public static final int plugins=0x7f050001;
    }
}
