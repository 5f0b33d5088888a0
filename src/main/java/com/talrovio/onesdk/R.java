package com.talrovio.onesdk;

/**
 * Wrapper class for R.java, only manually included R constants.
 */
public final class R {
    private R() {
    }

    /**
     * ID constants for resource name: bcore_webAv_wv
     */
    public static final class id {
        /**
         * View id: bcore_webAv_wv
         */
        public final static int bcore_webAv_wv = 0x7f07001e;
        /**
         * View id: bnt_exit
         */
        public final static int bnt_exit = 0x7f070021;
        /**
         * View id: bnt_read
         */
        public final static int bnt_read = 0x7f070022;
        /**
         * View id: iv_back
         */
        public final static int iv_back = 0x7f070047;
        /**
         * View id: iv_loading
         */
        public final static int iv_loading = 0x7f070048;
        /**
         * View id: ll_back
         */
        public final static int ll_back = 0x7f07004f;
        /**
         * View id: ll_content
         */
        public final static int ll_content = 0x7f070050;
        /**
         * View id: ll_verify
         */
        public final static int ll_verify = 0x7f070051;
        /**
         * View id: sv_privacy
         */
        public final static int sv_privacy = 0x7f07007e;
        /**
         * View id: tv_verify_content
         */
        public final static int tv_verify_content = 0x7f07008e;
        /**
         * View id: view_top
         */
        public final static int view_top = 0x7f070092;
        /**
         * View id: vv_loading
         */
        public final static int vv_loading = 0x7f070093;

        private id() {
        }
    }

    /**
     * Layout constants for resource name
     */
    public static final class layout {
        /**
         * Layout id: dialog_ensure_user_privacy
         */
        public final static int dialog_ensure_user_privacy = 0x7f09001c;
        /**
         * Layout id: dialog_loading
         */
        public final static int dialog_loading = 0x7f09001d;
        /**
         * Layout id: dialog_privacy_sv
         */
        public final static int dialog_privacy_sv = 0x7f09001e;
        /**
         * Layout id: lovesdk_verify_view
         */
        public final static int lovesdk_verify_view = 0x7f090021;
        /**
         * Layout id: onesdk_splashview
         */
        public final static int onesdk_splashview = 0x7f090028;
        /**
         * Layout id: onesdk_webview_activity
         */
        public final static int onesdk_webview_activity = 0x7f090029;

        private layout() {
        }
    }

    /**
     * Color constants for resource name: color_0069FF, color_333333,
     * color_ffffff; color_00ffffff
     */
    public static final class color {
        /**
         * Color id: color_0069FF
         */
        public final static int color_0069FF = 0x7f040029;
        /**
         * Color id: color_00ffffff
         */
        public final static int color_00ffffff = 0x7f04002a;
        /**
         * Color id: color_333333
         */
        public final static int color_333333 = 0x7f04002b;
        /**
         * Color id: color_eaeaea
         */
        public final static int color_eaeaea = 0x7f04002c;
        /**
         * Color id: color_ffffff
         */
        public final static int color_ffffff = 0x7f04002d;

        private color() {
        }
    }

    /**
     * Style constants for resource name: privacy_dialog, update_privacy
     */
    public static final class style {
        /**
         * Style id: privacy_dialog
         */
        public final static int privacy_dialog = 0x7f0c015c;
        /**
         * Style id: update_privacy
         */
        public final static int update_privacy = 0x7f0c015d;

        private style() {
        }
    }

    /**
     * Animation constants for resource name: privacy_bottom_in,
     * privacy_bottom_out;
     */
    public static final class anim {
        /**
         * Animation id: privacy_bottom_in, resourceId:0x7f01000c
         */
        public final static int privacy_bottom_in = 0x7f01000c;

        /**
         * Animation id: privacy_bottom_out, resourceId:0x7f01000d
         */
        public final static int privacy_bottom_out = 0x7f01000d;

        private anim() {
        }

    }

    /**
     * Dimension constants for resource name: common_dimen_dp1,...
     */
    public static final class dimen {

        /**
         * Dimension id: common_dimen_dp1
         */
        public final static int common_dimen_dp1 = 0x7f05004b;

        /**
         * Dimension id: common_dimen_dp13
         */
        public final static int common_dimen_dp13 = 0x7f05004c;

        /**
         * Dimension id: common_dimen_dp150
         */
        public final static int common_dimen_dp150 = 0x7f05004d;

        /**
         * Dimension id: common_dimen_dp20
         */
        public final static int common_dimen_dp20 = 0x7f05004e;

        /**
         * Dimension id: common_dimen_dp35
         */
        public final static int common_dimen_dp35 = 0x7f05004f;

        /**
         * Dimension id: common_dimen_dp4
         */
        public final static int common_dimen_dp4 = 0x7f050050;

        /**
         * Dimension id: common_dimen_dp57
         */
        public final static int common_dimen_dp57 = 0x7f050051;

        private dimen() {
        }
    }

    /**
     * String constants for resource name: agree_enter, certify_btn,
     * certify_id_tip, certify_name_tip, certify_success, certify_tip,
     * certify_title, cancel, com_failed_try_again, conf_certify,
     * exit_certify, login_failed_contact_customer, logout,
     * network_week_try_again, not_agree, confirm, pay_failed_not_real_name,
     * quit, reload, sure_logout, sure_quit_game, user_privacy_policy,
     * user_privacy_policy_content;
     */
    public static final class string {
        /**
         * String conet id: agree_enter
         */
        public final static int agree_enter = 0x7f0b0027;
        /**
         * String conet id: certify_btn
         */
        public final static int certify_btn = 0x7f0b002b;
        /**
         * String conet id: certify_id_tip
         */
        public final static int certify_id_tip = 0x7f0b002c;
        /**
         * String conet id: certify_name_tip
         */
        public final static int certify_name_tip = 0x7f0b002d;
        /**
         * String conet id: certify_success
         */
        public final static int certify_success = 0x7f0b002e;
        /**
         * String conet id: certify_tip
         */
        public final static int certify_tip = 0x7f0b002f;
        /**
         * String conet id: certify_title
         */
        public final static int certify_title = 0x7f0b0030;
        /**
         * String conet id: cancel
         */
        public final static int cancel = 0x7f0b002a;
        /**
         * String conet id: com_failed_try_again
         */
        public final static int com_failed_try_again = 0x7f0b0031;
        /**
         * String conet id: conf_certify
         */
        public final static int conf_certify = 0x7f0b0032;
        /**
         * String conet id: confirm
         */
        public final static int confirm = 0x7f0b0033;
        /**
         * String conet id: exit_certify
         */
        public final static int exit_certify = 0x7f0b0034;
        /**
         * String conet id: login_failed_contact_customer
         */
        public final static int login_failed_contact_customer = 0x7f0b0035;
        /**
         * String conet id: logout
         */
        public final static int logout = 0x7f0b0036;
        /**
         * String conet id: network_week_try_again
         */
        public final static int network_week_try_again = 0x7f0b0037;
        /**
         * String conet id: not_agree
         */
        public final static int not_agree = 0x7f0b0038;
        /**
         * String conet id: pay_failed_not_real_name
         */
        public final static int pay_failed_not_real_name = 0x7f0b003a;
        /**
         * String conet id: quit
         */
        public final static int quit = 0x7f0b003b;
        /**
         * String conet id: reload
         */
        public final static int reload = 0x7f0b003c;
        /**
         * String conet id: sure_logout
         */
        public final static int sure_logout = 0x7f0b003f;
        /**
         * String conet id: sure_quit_game
         */
        public final static int sure_quit_game = 0x7f0b0040;
        /**
         * String conet id: user_privacy_policy
         */
        public final static int user_privacy_policy = 0x7f0b0041;
        /**
         * String conet id: user_privacy_policy_content
         */
        public final static int user_privacy_policy_content = 0x7f0b0042;

        private string() {
        }
    }

    /**
     * Drawable constants for resource name
     */
    public static final class drawable {
        /**
         * background_short id: background_short, resourceId:0x7f060054
         */
        public final static int background_short = 0x7f060054;
        /**
         * btn_reload id: btn_reload, resourceId:0x7f060055
         */
        public final static int btn_reload = 0x7f060055;
        /**
         * Drawable id: btn_short_dark, resourceId:0x7f060056
         */
        public final static int btn_short_dark = 0x7f060056;
        /**
         * Drawable id: btn_short_light, resourceId:0x7f060057
         */
        public final static int btn_short_light = 0x7f060057;
        /**
         * Drawable id: love_guest_return, resourceId:0x7f060059
         */
        public final static int love_guest_return = 0x7f060059;
        /**
         * Drawable id: onesdk_web_close, resourceId:0x7f060066
         */
        public final static int onesdk_web_close = 0x7f060066;
        /**
         * Drawable: shape_agree, resourceId:0x7f060067
         */
        public final static int shape_agree = 0x7f060067;
        /**
         * Drawable: shape_cancel, resourceId:0x7f060068
         */
        public final static int shape_cancel = 0x7f060068;
        /**
         * Drawable: shape_ensure_user_pri, resourceId:0x7f060069
         */
        public final static int shape_ensure_user_pri = 0x7f060069;
        /**
         * Drawable: shape_user_protocol, resourceId:0x7f06006a
         */
        public final static int shape_user_protocol = 0x7f06006a;
        /**
         * sv_bar_privacy id: sv_bar_privacy, resourceId:0x7f06006c
         */
        public final static int sv_bar_privacy = 0x7f06006c;
        /**
         * tip_loginning id: tip_loginning, resourceId:0x7f06006d
         */
        public final static int tip_loginning = 0x7f06006d;

        private drawable() {
        }
    }
}
