package com.peltalia;

public final class R {
    public static final class array {
        public static final int dialog_items_add_app=0x7f050003;
        public static final int dialog_items_edit_app=0x7f050004;
        public static final int dialog_items_edit_folder=0x7f050005;
        public static final int dialog_items_main_add_app=0x7f050006;
        public static final int dialog_items_main_edit_app=0x7f050007;
        public static final int select_dialog_items=0x7f050000;
        public static final int select_dialog_items_edit_app=0x7f050002;
        public static final int select_dialog_items_foler=0x7f050001;
    }
    public static final class attr {
    }
    public static final class drawable {
        public static final int default_icon=0x7f020000;
        public static final int faq_a1=0x7f020001;
        public static final int faq_a10=0x7f020002;
        public static final int faq_a11=0x7f020003;
        public static final int faq_a12=0x7f020004;
        public static final int faq_a13=0x7f020005;
        public static final int faq_a14=0x7f020006;
        public static final int faq_a15=0x7f020007;
        public static final int faq_a16=0x7f020008;
        public static final int faq_a17=0x7f020009;
        public static final int faq_a2=0x7f02000a;
        public static final int faq_a3=0x7f02000b;
        public static final int faq_a4=0x7f02000c;
        public static final int faq_a5=0x7f02000d;
        public static final int faq_a6=0x7f02000e;
        public static final int faq_a7=0x7f02000f;
        public static final int faq_a8=0x7f020010;
        public static final int faq_a9=0x7f020011;
        public static final int faq_bg=0x7f020012;
        public static final int faq_q1=0x7f020013;
        public static final int faq_q10=0x7f020014;
        public static final int faq_q11=0x7f020015;
        public static final int faq_q12=0x7f020016;
        public static final int faq_q13=0x7f020017;
        public static final int faq_q14=0x7f020018;
        public static final int faq_q15=0x7f020019;
        public static final int faq_q16=0x7f02001a;
        public static final int faq_q17=0x7f02001b;
        public static final int faq_q2=0x7f02001c;
        public static final int faq_q3=0x7f02001d;
        public static final int faq_q4=0x7f02001e;
        public static final int faq_q5=0x7f02001f;
        public static final int faq_q6=0x7f020020;
        public static final int faq_q7=0x7f020021;
        public static final int faq_q8=0x7f020022;
        public static final int faq_q9=0x7f020023;
        public static final int folder_n=0x7f020024;
        public static final int folder_s=0x7f020025;
        public static final int icon=0x7f020026;
        public static final int indicator_connection_00=0x7f020027;
        public static final int indicator_connection_01=0x7f020028;
        public static final int indicator_connection_02=0x7f020029;
        public static final int indicator_connection_03=0x7f02002a;
        public static final int main_icon_add=0x7f02002b;
        public static final int main_icon_add_n=0x7f02002c;
        public static final int main_icon_add_s=0x7f02002d;
        public static final int main_icon_dmb=0x7f02002e;
        public static final int main_icon_dmb_n=0x7f02002f;
        public static final int main_icon_dmb_s=0x7f020030;
        public static final int main_icon_internet=0x7f020031;
        public static final int main_icon_internet_n=0x7f020032;
        public static final int main_icon_internet_s=0x7f020033;
        public static final int main_icon_map=0x7f020034;
        public static final int main_icon_map_n=0x7f020035;
        public static final int main_icon_map_s=0x7f020036;
        public static final int main_icon_market=0x7f020037;
        public static final int main_icon_market_n=0x7f020038;
        public static final int main_icon_market_s=0x7f020039;
        public static final int main_icon_music=0x7f02003a;
        public static final int main_icon_music_n=0x7f02003b;
        public static final int main_icon_music_s=0x7f02003c;
        public static final int main_icon_phone=0x7f02003d;
        public static final int main_icon_phone_n=0x7f02003e;
        public static final int main_icon_phone_s=0x7f02003f;
        public static final int main_icon_photo=0x7f020040;
        public static final int main_icon_photo_n=0x7f020041;
        public static final int main_icon_photo_s=0x7f020042;
        public static final int main_icon_sns=0x7f020043;
        public static final int main_icon_sns_n=0x7f020044;
        public static final int main_icon_sns_s=0x7f020045;
        public static final int main_icon_temp_add_n=0x7f020046;
        public static final int main_icon_upper=0x7f020047;
        public static final int main_icon_upper_n=0x7f020048;
        public static final int main_icon_upper_s=0x7f020049;
        public static final int main_icon_video=0x7f02004a;
        public static final int main_icon_video_n=0x7f02004b;
        public static final int main_icon_video_s=0x7f02004c;
        public static final int main_pagedot=0x7f02004d;
        public static final int main_pagedot_n=0x7f02004e;
        public static final int main_pagedot_s=0x7f02004f;
        public static final int main_skin_01=0x7f020050;
        public static final int main_skin_02=0x7f020051;
        public static final int main_skin_03=0x7f020052;
        public static final int main_skin_04=0x7f020053;
        public static final int main_skin_05=0x7f020054;
        public static final int main_skin_06=0x7f020055;
        public static final int main_skin_iconbox=0x7f020056;
        public static final int main_softkey_01=0x7f020057;
        public static final int main_softkey_01_n=0x7f020058;
        public static final int main_softkey_01_s=0x7f020059;
        public static final int main_softkey_02=0x7f02005a;
        public static final int main_softkey_02_n=0x7f02005b;
        public static final int main_softkey_02_s=0x7f02005c;
        public static final int main_softkey_03=0x7f02005d;
        public static final int main_softkey_03_n=0x7f02005e;
        public static final int main_softkey_03_s=0x7f02005f;
        public static final int main_softkey_bg=0x7f020060;
        public static final int notice_btn_close_n=0x7f020061;
        public static final int notice_btn_close_s=0x7f020062;
        public static final int notice_btn_market=0x7f020063;
        public static final int notice_btn_market_n=0x7f020064;
        public static final int notice_btn_market_s=0x7f020065;
        public static final int notice_close=0x7f020066;
        public static final int notice_title=0x7f020067;
        public static final int setting_bg=0x7f020068;
        public static final int setting_btn_addskin=0x7f020069;
        public static final int setting_btn_addskin_n=0x7f02006a;
        public static final int setting_btn_addskin_s=0x7f02006b;
        public static final int setting_btn_back=0x7f02006c;
        public static final int setting_btn_back_n=0x7f02006d;
        public static final int setting_btn_back_s=0x7f02006e;
        public static final int setting_btn_close_n=0x7f02006f;
        public static final int setting_btn_close_s=0x7f020070;
        public static final int setting_btn_forward=0x7f020071;
        public static final int setting_btn_forward_n=0x7f020072;
        public static final int setting_btn_forward_s=0x7f020073;
        public static final int setting_btn_modify_n=0x7f020074;
        public static final int setting_btn_modify_s=0x7f020075;
        public static final int setting_btn_modify_xml=0x7f020076;
        public static final int setting_btn_off=0x7f020077;
        public static final int setting_btn_on=0x7f020078;
        public static final int setting_close=0x7f020079;
        public static final int setting_img_skin_01=0x7f02007a;
        public static final int setting_img_skin_02=0x7f02007b;
        public static final int setting_img_skin_03=0x7f02007c;
        public static final int setting_img_skin_04=0x7f02007d;
        public static final int setting_img_skin_05=0x7f02007e;
        public static final int setting_img_skin_06=0x7f02007f;
        public static final int setting_popup_bg=0x7f020080;
        public static final int sub_icon_add_n=0x7f020081;
        public static final int sub_icon_add_s=0x7f020082;
        public static final int sub_icon_folder_n=0x7f020083;
        public static final int sub_icon_folder_s=0x7f020084;
        public static final int sub_list_bg=0x7f020085;
        public static final int sub_list_title=0x7f020086;
        public static final int tutorial_01=0x7f020087;
    }
    public static final class id {
        public static final int app_icon=0x7f070028;
        public static final int app_icon_2=0x7f07002b;
        public static final int app_list=0x7f070001;
        public static final int app_title=0x7f070029;
        public static final int app_title_2=0x7f07002c;
        public static final int app_version=0x7f070039;
        public static final int bg_layer=0x7f07002e;
        public static final int bg_name=0x7f07003b;
        public static final int btn1=0x7f07002f;
        public static final int btn2=0x7f070030;
        public static final int btn3=0x7f070031;
        public static final int btn_close=0x7f070026;
        public static final int btn_modify=0x7f070035;
        public static final int faq_a1=0x7f070004;
        public static final int faq_a10=0x7f070016;
        public static final int faq_a11=0x7f070018;
        public static final int faq_a12=0x7f07001a;
        public static final int faq_a13=0x7f07001c;
        public static final int faq_a14=0x7f07001e;
        public static final int faq_a15=0x7f070020;
        public static final int faq_a16=0x7f070022;
        public static final int faq_a17=0x7f070024;
        public static final int faq_a2=0x7f070006;
        public static final int faq_a3=0x7f070008;
        public static final int faq_a4=0x7f07000a;
        public static final int faq_a5=0x7f07000c;
        public static final int faq_a6=0x7f07000e;
        public static final int faq_a7=0x7f070010;
        public static final int faq_a8=0x7f070012;
        public static final int faq_a9=0x7f070014;
        public static final int faq_q1=0x7f070003;
        public static final int faq_q10=0x7f070015;
        public static final int faq_q11=0x7f070017;
        public static final int faq_q12=0x7f070019;
        public static final int faq_q13=0x7f07001b;
        public static final int faq_q14=0x7f07001d;
        public static final int faq_q15=0x7f07001f;
        public static final int faq_q16=0x7f070021;
        public static final int faq_q17=0x7f070023;
        public static final int faq_q2=0x7f070005;
        public static final int faq_q3=0x7f070007;
        public static final int faq_q4=0x7f070009;
        public static final int faq_q5=0x7f07000b;
        public static final int faq_q6=0x7f07000d;
        public static final int faq_q7=0x7f07000f;
        public static final int faq_q8=0x7f070011;
        public static final int faq_q9=0x7f070013;
        public static final int fm=0x7f070025;
        public static final int gallery=0x7f070027;
        public static final int icon_bg=0x7f07002a;
        public static final int icon_bg_2=0x7f07002d;
        public static final int ip_txt=0x7f07003d;
        public static final int notic_text=0x7f070034;
        public static final int notice_btn_close=0x7f070036;
        public static final int notice_btn_market=0x7f070037;
        public static final int page_dot1=0x7f070032;
        public static final int page_dot2=0x7f070033;
        public static final int phone_info=0x7f070038;
        public static final int popup_edittext=0x7f070002;
        public static final int progress_large=0x01010000;
        public static final int progress_small=0x01010001;
        public static final int progress_small_title=0x01010002;
        public static final int serial_number_text=0x7f07003a;
        public static final int setting_bluetooth=0x7f070041;
        public static final int setting_brightness=0x7f070043;
        public static final int setting_btn_addskin=0x7f07003e;
        public static final int setting_mobileAP=0x7f07003f;
        public static final int setting_wifi=0x7f070040;
        public static final int setting_speakerPhone=0x7f070042;
        public static final int terminal_info=0x7f07003c;
        public static final int username_edit=0x7f070000;
    }
    public static final class layout {
        public static final int alert_dialog_text_entry=0x7f030000;
        public static final int app_add_popup=0x7f030001;
        public static final int app_tab_list=0x7f030002;
        public static final int applist=0x7f030003;
        public static final int custom_dialog=0x7f030004;
        public static final int faq_main=0x7f030005;
        public static final int folder_main=0x7f030006;
        public static final int gallery_1=0x7f030007;
        public static final int list_adapter=0x7f030008;
        public static final int main=0x7f030009;
        public static final int main_button=0x7f03000a;
        public static final int page_check=0x7f03000b;
        public static final int progressbar_2=0x7f03000c;
        public static final int translucent_background=0x7f03000d;
        public static final int tutorial_main=0x7f03000e;
        public static final int vms_info=0x7f03000f;
    }
    public static final class raw {
        public static final int androidvmsserver=0x7f040000;
    }
    public static final class string {
        public static final int alert_dialog_cancel=0x7f060005;
        public static final int alert_dialog_ok=0x7f060003;
        public static final int alert_dialog_password=0x7f060006;
        public static final int alert_dialog_two_buttons2_msg=0x7f060002;
        public static final int alert_dialog_two_buttons_msg=0x7f060001;
        public static final int alert_dialog_username=0x7f060004;
        public static final int app_name=0x7f060007;
        public static final int company_email=0x7f06000a;
        public static final int gallery_2_text=0x7f060015;
        public static final int hello=0x7f060000;
        public static final int notice_01=0x7f06000b;
        public static final int notice_02=0x7f06000c;
        public static final int notice_03=0x7f06000d;
        public static final int notice_04=0x7f06000e;
        public static final int notice_serialnumber=0x7f060014;
        public static final int notification_text=0x7f06000f;
        public static final int password=0x7f060008;
        public static final int popup_connection_text=0x7f060011;
        public static final int popup_disconnection_text=0x7f060012;
        public static final int popup_title_noti=0x7f060010;
        public static final int serial_number=0x7f060013;
        public static final int translucent_background=0x7f060016;
        public static final int update_date=0x7f060009;
    }
    public static final class styleable {
        /** 
         Attributes that can be used with a Gallery1.
           <p>Includes the following attributes:</p>
           <table>
           <colgroup align="left" />
           <colgroup align="left" />
           <tr><th>Attribute</th><th>Description</th></tr>
           <tr><td><code>{@link #Gallery1_android_galleryItemBackground com.peltalia:android_galleryItemBackground}</code></td><td/></tr>
           </table>
           @see #Gallery1_android_galleryItemBackground
         */
        public static final int[] Gallery1 = {
            0x0101004c
        };
        /**
          <p>This symbol is the offset where the {@link android.R.attr#galleryItemBackground}
          attribute's value can be found in the {@link #Gallery1} array.


          <p>Must be a reference to another resource, in the form "<code>@[+][<i>package</i>:]<i>type</i>:<i>name</i></code>"
or to a theme attribute in the form "<code>?[<i>package</i>:]<i>type</i>:<i>name</i></code>".
          
          @attr name android:galleryItemBackground
        */
        public static final int Gallery1_android_galleryItemBackground = 0;
    };
}
